/*
 * Shows a list of scan results as rows, each with a primary icon and text, an optional secondary
 * text and an optional secondary icon. Callers fill the adapter through addItem and clear and may
 * register tap and long-press listeners. onCreateViewHolder inflates a row, and onBindViewHolder
 * passes the item at a position plus the current listeners to ResultViewHolder.bind. ResultItem
 * holds the row data and works out both icon resources lazily from its item type. Its copy methods
 * let the secondary icon report a changed copy of the item instead of the item itself.
 */
package com.ixridor.scanwiz.ui.barcode;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixridor.scanwiz.R;
import com.ixridor.scanwiz.extensions.CommonExtensionsKt;
import com.ixridor.scanwiz.extensions.IndexedConsumer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {

    static {
        new Companion(null);
    }

    /**
     * Backing list for every row: getItemCount and onBindViewHolder read it by position, and
     * addItem and clear are the only methods here that change it.
     */
    private final ArrayList<ResultItem> items = new ArrayList();
    /**
     * Either listener may stay null, and a row then ignores that gesture. Rows read a listener
     * only when they are bound, so setting one affects only rows bound afterwards.
     */
    private IndexedConsumer<? super ResultItem> longClickListener;
    private IndexedConsumer<? super ResultItem> clickListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void setClickListener(IndexedConsumer<? super ResultItem> listener) {
        clickListener = listener;
    }

    @Override
    public void onBindViewHolder(final ResultViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Each bind passes the listeners as they are at this moment, and the row's click closures
        // keep those values until the holder is bound again.
        final ResultItem resultItem = items.get(position);
        Intrinsics.checkExpressionValueIsNotNull(resultItem, "items[position]");
        holder.bind(resultItem, clickListener, longClickListener);
    }

    public final void addItem(ResultItem resultItem) {
        Intrinsics.checkParameterIsNotNull(resultItem, "resultItem");
        // Appends at the end and keeps duplicates, since the list never compares items.
        items.add(resultItem);
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // The row layout must hold the four ids that the holder's binding looks up, or creating
        // the holder fails.
        return new ResultViewHolder(CommonExtensionsKt.inflate(parent, R.layout.qr_chooser_item, false));
    }

    public final void setLongClickListener(IndexedConsumer<? super ResultItem> listener) {
        longClickListener = listener;
    }

    public final void clear() {
        items.clear();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Holds one row's views. RecyclerView reuses a holder for other items, so bind sets each
     * view's state on both the present and absent branches.
     */
    public static final class ResultViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView primaryText;
        public AppCompatImageView secondaryImage;
        public AppCompatTextView secondaryText;
        public AppCompatImageView primaryImage;

        public ResultViewHolder(View view) {
            super(view);
            // ButterKnife.bind finds ResultAdapter$ResultViewHolder_ViewBinding by this class's
            // name and runs it, which fills the four public view fields before bind uses them.
            ButterKnife.bind(this, view);
        }

        /**
         * Wires the gestures first, then fills the primary image, primary text, secondary text and
         * secondary image in that order. A view field that is still null here means the binding
         * never ran, and throwUninitializedPropertyAccessException then throws with that field's
         * name.
         */
        public final void bind(final ResultItem resultItem, final IndexedConsumer<? super ResultItem> clickListener, final IndexedConsumer<? super ResultItem> longClickListener) {
            Intrinsics.checkParameterIsNotNull(resultItem, "resultItem");
            // getAdapterPosition is read when the tap happens, not at bind time, so the listener
            // gets the row's current index even after rows above it have moved.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // NO_POSITION: the row was removed or is being laid out, so the tap is dropped
                    // instead of reporting a stale index.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && clickListener != null) {
                        clickListener.accept(getAdapterPosition(), resultItem);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && longClickListener != null) {
                        longClickListener.accept(getAdapterPosition(), resultItem);
                    }
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire for the same gesture.
                    return true;
                }
            });
            // Null means the item type has no icon. The drawable is cleared so a reused row does
            // not keep the previous item's icon.
            Integer primaryImageId = resultItem.getPrimaryImage();
            if (primaryImageId == null) {
                AppCompatImageView appCompatImageView = primaryImage;
                if (appCompatImageView != null) {
                    appCompatImageView.setImageDrawable(null);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("primaryImage");
                    throw null;
                }
            } else if (primaryImageId != null) {
                AppCompatImageView appCompatImageView2 = primaryImage;
                if (appCompatImageView2 != null) {
                    appCompatImageView2.setImageResource(primaryImageId.intValue());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("primaryImage");
                    throw null;
                }
            }
            // This null check wraps the rest of the method. Execution falls through to the throw
            // at its end only when primaryText was never bound.
            AppCompatTextView appCompatTextView = primaryText;
            if (appCompatTextView != null) {
                appCompatTextView.setText(resultItem.getPrimaryText());
                String secondaryTextValue = resultItem.getSecondaryText();
                // A null or whitespace-only secondary text hides the view. Any other text shows it
                // again, because an earlier item may have hidden it.
                if (secondaryTextValue == null || StringsKt.isBlank(secondaryTextValue)) {
                    appCompatTextView = secondaryText;
                    if (appCompatTextView != null) {
                        appCompatTextView.setVisibility(View.GONE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("secondaryText");
                        throw null;
                    }
                } else {
                    // The text is set before the view is made visible, so the view never shows the
                    // previous item's text.
                    appCompatTextView = secondaryText;
                    if (appCompatTextView != null) {
                        appCompatTextView.setText(resultItem.getSecondaryText());
                        AppCompatTextView appCompatTextView2 = secondaryText;
                        if (appCompatTextView2 != null) {
                            appCompatTextView2.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("secondaryText");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("secondaryText");
                        throw null;
                    }
                }
                // Null for every type except 2. The icon is hidden and its click listener is
                // removed, so a reused row cannot fire the previous item's secondary action.
                Integer secondaryImageId = resultItem.getSecondaryImage();
                if (secondaryImageId == null) {
                    AppCompatImageView appCompatImageView3 = secondaryImage;
                    if (appCompatImageView3 != null) {
                        appCompatImageView3.setOnClickListener(null);
                        AppCompatImageView appCompatImageView4 = secondaryImage;
                        if (appCompatImageView4 != null) {
                            appCompatImageView4.setImageDrawable(null);
                            appCompatImageView3 = secondaryImage;
                            if (appCompatImageView3 != null) {
                                appCompatImageView3.setVisibility(View.GONE);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("secondaryImage");
                                throw null;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("secondaryImage");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("secondaryImage");
                    throw null;
                } else if (secondaryImageId != null) {
                    // For type 2 the icon is shown, and tapping it reports a copy of the item
                    // rather than resultItem itself.
                    AppCompatImageView appCompatImageView5 = secondaryImage;
                    if (appCompatImageView5 != null) {
                        appCompatImageView5.setImageResource(secondaryImageId.intValue());
                        appCompatImageView5 = secondaryImage;
                        if (appCompatImageView5 != null) {
                            appCompatImageView5.setVisibility(View.VISIBLE);
                            appCompatImageView5 = secondaryImage;
                            if (appCompatImageView5 != null) {
                                appCompatImageView5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View view) {
                                        if (getAdapterPosition() != RecyclerView.NO_POSITION && clickListener != null) {
                                            // The secondary action reports a copy of the item typed as SMS (6).
                                            clickListener.accept(getAdapterPosition(), ResultItem.copy$default(resultItem, 6, null, null, null, 14, null));
                                        }
                                    }
                                });
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("secondaryImage");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("secondaryImage");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("secondaryImage");
                    throw null;
                } else {
                    return;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("primaryText");
            throw null;
        }
    }

    /**
     * Row data that does not change after construction: an item type, a required primary text, an
     * optional secondary text and optional extras. The two icon ids are not stored. They are
     * worked out from the type on first request and then cached.
     */
    public static final class ResultItem {

        /**
         * Property references for primaryImage and secondaryImage, read at index 0 and 1 by the
         * two image getters.
         */
        static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultItem.class), "primaryImage", "getPrimaryImage()Ljava/lang/Integer;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultItem.class), "secondaryImage", "getSecondaryImage()Ljava/lang/Integer;"))};
        private final String primaryText;
        private final int itemType;
        private final Lazy primaryImageLazy;
        private final String secondaryText;
        private final Object extras;
        private final Lazy secondaryImageLazy;

        /**
         * Default-argument constructor. Bit 4 of mask drops secondaryText and bit 8 drops extras,
         * so mask 12 builds an item that has only a type and a primary text.
         */
        public ResultItem(int itemType, String primaryText, String secondaryText, Object extras, int mask, DefaultConstructorMarker marker) {
            this(itemType, primaryText, (mask & 4) != 0 ? null : secondaryText, (mask & 8) != 0 ? null : extras);
        }

        // Each set bit of mask takes the matching value from resultItem instead of the argument.
        public static ResultItem copy$default(ResultItem resultItem, int itemType, String primaryText, String secondaryText, Object extras, int mask, Object marker) {
            // Example: the secondary icon passes mask 14, which sets bits 2, 4 and 8. The copy
            // then takes only itemType from the argument, here 6, and copies primaryText,
            // secondaryText and extras from resultItem.
            if ((mask & 1) != 0) {
                itemType = resultItem.itemType;
            }
            if ((mask & 2) != 0) {
                primaryText = resultItem.primaryText;
            }
            if ((mask & 4) != 0) {
                secondaryText = resultItem.secondaryText;
            }
            if ((mask & 8) != 0) {
                extras = resultItem.extras;
            }
            // The result goes through copy, so a null primaryText passed with bit 2 clear still
            // fails the not-null check there.
            return resultItem.copy(itemType, primaryText, secondaryText, extras);
        }

        public final ResultItem copy(int itemType, String primaryText, String secondaryText, Object extras) {
            Intrinsics.checkParameterIsNotNull(primaryText, "primaryText");
            return new ResultItem(itemType, primaryText, secondaryText, extras);
        }

        public final Object getExtras() {
            return extras;
        }

        public final int getItemType() {
            return itemType;
        }

        /**
         * The first call runs PrimaryImageFactory and stores the result, and later calls return
         * the stored value. That value stays correct because itemType is final.
         */
        public final Integer getPrimaryImage() {
            Lazy lazy = primaryImageLazy;
            KProperty property = delegatedProperties[0];
            return (Integer) lazy.getValue();
        }

        public final String getPrimaryText() {
            return primaryText;
        }

        /**
         * Cached in the same way as the primary image. Only type 2 yields a non-null id.
         */
        public final Integer getSecondaryImage() {
            Lazy lazy = secondaryImageLazy;
            KProperty property = delegatedProperties[1];
            return (Integer) lazy.getValue();
        }

        @Override
        public boolean equals(Object obj) {
            // Two items are equal when the type, both texts and extras all match. The icons are
            // left out because they follow from the type. Intrinsics.areEqual treats two nulls as
            // equal.
            return this != obj ? (obj instanceof ResultItem) && itemType == ((ResultItem) obj).itemType && Intrinsics.areEqual(primaryText, ((ResultItem) obj).primaryText) && Intrinsics.areEqual(secondaryText, ((ResultItem) obj).secondaryText) && Intrinsics.areEqual(extras, ((ResultItem) obj).extras) : true;
        }

        public final String getSecondaryText() {
            return secondaryText;
        }

        @Override
        public int hashCode() {
            // Folds the same four fields as equals, multiplying by 31 and counting null as 0.
            // Example: type 1 with primaryText "a" (hash 97) and nothing else gives ((1*31 +
            // 97)*31 + 0)*31 + 0 = 123008.
            int result = this.itemType * 31;
            result = (result + (primaryText != null ? primaryText.hashCode() : 0)) * 31;
            result = (result + (secondaryText != null ? secondaryText.hashCode() : 0)) * 31;
            return result + (extras != null ? extras.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Lists the four stored fields only. The lazily computed icons do not appear.
            return "ResultItem(itemType=" + this.itemType + ", primaryText=" + this.primaryText + ", secondaryText=" + this.secondaryText + ", extras=" + this.extras + ")";
        }

        public ResultItem(int itemType, String primaryText, String secondaryText, Object extras) {
            // primaryText must not be null, and Intrinsics throws an exception naming the
            // parameter if it is.
            Intrinsics.checkParameterIsNotNull(primaryText, "primaryText");
            this.itemType = itemType;
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
            this.extras = extras;
            // Each item gets its own lazy holders. The factories are inner classes, so they read
            // this item's type when first asked.
            primaryImageLazy = LazyKt.lazy(new PrimaryImageFactory());
            secondaryImageLazy = LazyKt.lazy(new SecondaryImageFactory());
        }

        /**
         * Maps types 1 to 6 to an icon id. Any other type, including 0 or a negative value, yields
         * null, and the row then shows no primary icon.
         */
        final class PrimaryImageFactory extends Lambda<Integer> implements Function0<Integer> {
            PrimaryImageFactory() {
                super(0);
            }

            @Override
            public final Integer invoke() {
                int drawable;
                switch (getItemType()) {
                    case 1:
                        drawable = R.drawable.ic_format_text;
                        break;
                    case 2:
                        drawable = R.drawable.ic_call;
                        break;
                    case 3:
                        drawable = R.drawable.ic_email;
                        break;
                    case 4:
                        drawable = R.drawable.ic_link;
                        break;
                    case 5:
                        drawable = R.drawable.ic_place;
                        break;
                    case 6:
                        drawable = R.drawable.ic_sms;
                        break;
                    default:
                        return null;
                }
                return drawable;
            }
        }

        final class SecondaryImageFactory extends Lambda<Integer> implements Function0<Integer> {
            SecondaryImageFactory() {
                super(0);
            }

            @Override
            public final Integer invoke() {
                Integer drawable;
                // Only type 2, whose primary icon is ic_call, gets a secondary icon, ic_sms. The
                // row turns that icon into a tap that reports the item as type 6.
                if (getItemType() != 2) {
                    drawable = null;
                } else {
                    drawable = Integer.valueOf(R.drawable.ic_sms);
                }
                return drawable;
            }
        }
    }
}
