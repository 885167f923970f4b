package com.linecorp.linesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.linecorp.linesdk.R;

public final class DialogSendMessageBinding implements ViewBinding {
	public final AppCompatButton buttonConfirm;
	public final AppCompatTextView header;
	public final HorizontalScrollView horizontalScrollView;
	public final LinearLayout linearLayoutTargetUserList;
	private final ConstraintLayout rootView;
	public final TabLayout tabLayout;
	public final ViewPager viewPager;

	private DialogSendMessageBinding(ConstraintLayout rootView, AppCompatButton buttonConfirm,
			AppCompatTextView header, HorizontalScrollView horizontalScrollView,
			LinearLayout linearLayoutTargetUserList, TabLayout tabLayout, ViewPager viewPager) {
		this.rootView = rootView;
		this.buttonConfirm = buttonConfirm;
		this.header = header;
		this.horizontalScrollView = horizontalScrollView;
		this.linearLayoutTargetUserList = linearLayoutTargetUserList;
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
	}

	@Override // androidx.viewbinding.ViewBinding
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	/**
	 * With no parent, the root gets no layout params from a parent and is never attached.
	 */
	public static DialogSendMessageBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static DialogSendMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// attach=false keeps parent's layout params without adding the view. Adding is done only
		// under attachToParent, which then needs a non-null parent.
		View root = inflater.inflate(R.layout.dialog_send_message, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Checks six children in a fixed order: buttonConfirm, header, horizontalScrollView,
	 * linearLayoutTargetUserList, tabLayout, viewPager. Any null ends the chain, and id is left at
	 * the failed lookup so the error names that view.
	 */
	public static DialogSendMessageBinding bind(View rootView) {
		int id = R.id.buttonConfirm;
		AppCompatButton buttonConfirm = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
		if (buttonConfirm != null) {
			int id2 = R.id.header;
			AppCompatTextView header = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id2);
			if (header != null) {
				int id3 = R.id.horizontalScrollView;
				HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id3);
				if (horizontalScrollView != null) {
					int id4 = R.id.linearLayoutTargetUserList;
					LinearLayout linearLayoutTargetUserList = (LinearLayout) ViewBindings.findChildViewById(rootView, id4);
					if (linearLayoutTargetUserList != null) {
						int id5 = R.id.tabLayout;
						TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id5);
						if (tabLayout != null) {
							int id6 = R.id.viewPager;
							// Unlike the earlier branches, id is set before the lookup here, so a
							// missing viewPager falls through with its ID already in place.
							id = id6;
							ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id6);
							if (viewPager != null) {
								return new DialogSendMessageBinding((ConstraintLayout) rootView, buttonConfirm, header, horizontalScrollView, linearLayoutTargetUserList, tabLayout, viewPager);
							}
						} else {
							id = id5;
						}
					} else {
						id = id4;
					}
				} else {
					id = id3;
				}
			} else {
				id = id2;
			}
		}
		// Reached only after a null lookup. The message carries the resource name of the missing
		// view rather than its raw number.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
