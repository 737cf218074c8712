/*
 * Holds the icon and label views of one row in BarcodeActionAdapter's list. Both fields are filled
 * by its ViewBinding class.
 */
package com.ixridor.scanwiz.ui.barcode;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

class BarcodeActionAdapter$ActionViewHolder extends RecyclerView.ViewHolder {
  AppCompatImageView actionButton;

  AppCompatTextView text;

  protected BarcodeActionAdapter$ActionViewHolder(View itemView) {
    super(itemView);
  }
}
