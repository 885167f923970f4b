/*
 * Wraps the layout_select_target view tree, which holds an empty-state text view, a recycler view
 * and a search view under a constraint layout root. inflate creates the tree and passes it to
 * bind. The nested null checks in bind make construction all-or-nothing: the binding is built only
 * after the three lookups succeed in order.
 */
package com.linecorp.linesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.linecorp.linesdk.R;

public final class LayoutSelectTargetBinding implements ViewBinding {
	public final AppCompatTextView emptyView;
	public final RecyclerView recyclerView;
	private final ConstraintLayout rootView;
	public final SearchView searchView;

	private LayoutSelectTargetBinding(ConstraintLayout rootView, AppCompatTextView emptyView,
			RecyclerView recyclerView, SearchView searchView) {
		this.rootView = rootView;
		this.emptyView = emptyView;
		this.recyclerView = recyclerView;
		this.searchView = searchView;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	public static LayoutSelectTargetBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static LayoutSelectTargetBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// parent, when given, only supplies layout params during inflation. Attaching happens
		// separately so the returned root is the layout's own.
		View root = inflater.inflate(R.layout.layout_select_target, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static LayoutSelectTargetBinding bind(View rootView) {
		int id = R.id.emptyView;
		AppCompatTextView emptyView = ViewBindings.findChildViewById(rootView, id);
		if (emptyView != null) {
			id = R.id.recyclerView;
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView != null) {
				id = R.id.searchView;
				SearchView searchView = ViewBindings.findChildViewById(rootView, id);
				if (searchView != null) {
					return new LayoutSelectTargetBinding((ConstraintLayout) rootView, emptyView, recyclerView, searchView);
				}
			}
		}
		// Reached only when a lookup returned null, and id then holds that view's id. E.g. if
		// emptyView and recyclerView exist but searchView does not, the resource name of
		// searchView is reported.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
