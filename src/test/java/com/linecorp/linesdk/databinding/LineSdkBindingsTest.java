/*
 * Checks under Robolectric that each binding class in this package inflates its layout with the
 * app's theme and exposes its child views. It also checks that bind names the view it cannot find
 * once a required child has been removed. One themed inflater per test instance serves every
 * inflate call, and bind is handed roots that an earlier inflate produced and the test then
 * pruned.
 */
package com.linecorp.linesdk.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.linecorp.linesdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineSdkBindingsTest {
    /** The app's own theme, by the committed R's id. */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), com.zalvator.app.R.style.AppTheme_NoActionBar));

    @Test
    public void eachBindingInflatesItsLayoutWithAllItsViews() {
        ActivityCreateOpenChatBinding openChat = ActivityCreateOpenChatBinding.inflate(inflater);
        // The toolbar is not a field of its own, so it is looked up inside the app bar's view.
        assertNotNull(openChat.appbar.findViewById(R.id.toolbar));
        assertNotNull(openChat.container);
        assertNotNull(openChat.progressBar);

        DialogSendMessageBinding sendMessage = DialogSendMessageBinding.inflate(inflater);
        // This also pins the confirm button's text, so the string resource must resolve to exactly
        // Send under Robolectric's default configuration.
        assertEquals("Send", sendMessage.buttonConfirm.getText().toString());
        assertNotNull(sendMessage.header);
        // The user list must be a direct child of the horizontal scroll view, not just somewhere
        // in the tree.
        assertEquals(sendMessage.horizontalScrollView, sendMessage.linearLayoutTargetUserList.getParent());
        assertNotNull(sendMessage.tabLayout);
        assertNotNull(sendMessage.viewPager);

        LayoutSelectTargetBinding selectTarget = LayoutSelectTargetBinding.inflate(inflater);
        assertNotNull(selectTarget.emptyView);
        assertNotNull(selectTarget.recyclerView);
        assertNotNull(selectTarget.searchView);

        LayoutTargetItemBinding targetItem = LayoutTargetItemBinding.inflate(inflater);
        assertNotNull(targetItem.checkBox);
        assertNotNull(targetItem.imageView);
        assertNotNull(targetItem.textView);

        assertNotNull(LinesdkActivityLineauthenticationBinding.inflate(inflater).getRoot());

        TargetUserThumbnailBinding thumbnail = TargetUserThumbnailBinding.inflate(inflater);
        assertNotNull(thumbnail.imageViewTargetUser);
        assertNotNull(thumbnail.textViewDisplayName);
    }

    @Test
    public void bindOnATreeWithoutAViewNamesThatView() {
        ViewGroup sendMessage = DialogSendMessageBinding.inflate(inflater).getRoot();
        // Removing a required child from an inflated root makes bind throw. The message carries
        // the view's full resource name, whose package is the app's and not the library's,
        // although the id is taken from com.linecorp.linesdk.R.
        sendMessage.removeView(sendMessage.findViewById(R.id.viewPager));
        assertEquals("Missing required view with ID: com.zalvator.app:id/viewPager",
                assertThrows(NullPointerException.class, () -> DialogSendMessageBinding.bind(sendMessage)).getMessage());

        ViewGroup thumbnail = TargetUserThumbnailBinding.inflate(inflater).getRoot();
        thumbnail.removeView(thumbnail.findViewById(R.id.imageViewTargetUser));
        assertEquals("Missing required view with ID: com.zalvator.app:id/imageViewTargetUser",
                assertThrows(NullPointerException.class, () -> TargetUserThumbnailBinding.bind(thumbnail)).getMessage());
    }
}
