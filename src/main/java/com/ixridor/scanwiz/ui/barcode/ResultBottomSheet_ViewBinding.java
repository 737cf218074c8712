/*
 * Connects a ResultBottomSheet to its inflated views. It stores the barcode, type and timestamp
 * text views, the actions list, the chooser views and several icon views on the target. Seven
 * views get click handlers that call the target's action methods, and the copy and share views get
 * only a handler and no field. The starred and unstarred colors are resolved last, so every target
 * field is set once the constructor returns.
 */
package com.ixridor.scanwiz.ui.barcode;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixridor.scanwiz.R;

public final class ResultBottomSheet_ViewBinding implements Unbinder {
	public ResultBottomSheet_ViewBinding(final ResultBottomSheet target, View source) {
		// Each lookup throws IllegalStateException with the quoted description if the id is
		// absent, so a layout that lacks any of these views fails here rather than on first use.
		target.output = Utils.findRequiredViewAsType(source, R.id.barcode_text, "field 'output'", AppCompatTextView.class);
		target.typeText = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'typeText'", AppCompatTextView.class);
		target.timestampText = Utils.findRequiredViewAsType(source, R.id.timestamp_text, "field 'timestampText'", AppCompatTextView.class);
		target.recyclerViewActions = Utils.findRequiredViewAsType(source, R.id.recycler_actions, "field 'recyclerViewActions'", RecyclerView.class);
		target.chooserLayout = Utils.findRequiredView(source, R.id.chooser_layout, "field 'chooserLayout'");
		target.chooserImage = Utils.findRequiredViewAsType(source, R.id.chooser_image, "field 'chooserImage'", AppCompatImageView.class);
		target.chooserListView = Utils.findRequiredViewAsType(source, R.id.chooser_list, "field 'chooserListView'", ListView.class);
		View view;
		// addContactImage keeps the plain View type, so it needs no castView step, unlike the icon
		// fields below.
		view = Utils.findRequiredView(source, R.id.add_contact_image, "field 'addContactImage' and method 'addContact'");
		target.addContactImage = view;
		// DebouncingOnClickListener ignores further clicks that arrive right after one is handled,
		// so a quick double tap calls addContact only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.addContact();
			}
		});
		view = Utils.findRequiredView(source, R.id.star_image, "field 'starImage' and method 'star'");
		// castView checks that the found view is an AppCompatImageView and fails with the field
		// description if it is not. The click listener is set on that same view object.
		target.starImage = Utils.castView(view, R.id.star_image, "field 'starImage'", AppCompatImageView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.star();
			}
		});
		view = Utils.findRequiredView(source, R.id.editBarcodeName, "field 'editBarcodeName' and method 'editBarcode'");
		target.editBarcodeName = Utils.castView(view, R.id.editBarcodeName, "field 'editBarcodeName'", AppCompatImageView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.editBarcode();
			}
		});
		view = Utils.findRequiredView(source, R.id.search_image, "field 'searchImage' and method 'search'");
		target.searchImage = Utils.castView(view, R.id.search_image, "field 'searchImage'", AppCompatImageView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.search();
			}
		});
		view = Utils.findRequiredView(source, R.id.gotToLocation, "field 'gotToLocation' and method 'gotToLocation'");
		target.gotToLocation = Utils.castView(view, R.id.gotToLocation, "field 'gotToLocation'", AppCompatImageView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.gotToLocation();
			}
		});
		// Only the handler is bound here, and the target keeps no reference to the copy view.
		view = Utils.findRequiredView(source, R.id.copy_image, "method 'copy'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.copy();
			}
		});
		view = Utils.findRequiredView(source, R.id.share_image, "method 'share'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.share();
			}
		});
		Context context = source.getContext();
		// Both colors are resolved once, from the source view's context, and stored as plain color
		// ints for the target to apply later.
		target.staredColor = ContextCompat.getColor(context, R.color.stared);
		target.unStaredColor = ContextCompat.getColor(context, R.color.un_stared);
	}

	@Override
	public void unbind() {
	}
}
