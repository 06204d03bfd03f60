/*
 * Holds typed references to the views of the pro_activity layout, so callers can reach each one
 * without looking it up by ID. A caller gets an instance through inflate, which builds the view
 * tree from R.layout.pro_activity, or through bind, which takes a tree that already exists. Either
 * way bind looks up 48 child views by ID and passes them, with the root, to the private
 * constructor. getRoot returns that same root. If any required ID is absent, bind throws a
 * NullPointerException naming it, so an instance is never built with a missing view.
 */
package com.calvenex.excelreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvenex.excelreader.R;

/**
 * Implementing ViewBinding obliges getRoot; the other members add public final fields, one per
 * bound child, and static factories that are the only way to get an instance.
 */
public final class ProActivityBinding implements ViewBinding {
    /**
     * The root passed to bind is cast to ConstraintLayout before it is stored here, so the
     * layout's top view must be a ConstraintLayout or bind fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is set once in the constructor and never reassigned. Each is non-null
     * because bind stops before constructing if any lookup returns null.
     */
    @NonNull
    public final Button btnSubscribe;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final CardView cardView3;

    @NonNull
    public final CardView cardsub;

    @NonNull
    public final CardView cardview2;

    @NonNull
    public final ImageView diamondTick;

    @NonNull
    public final ImageView endimage;

    @NonNull
    public final TextView hAcknowledDetailTv;

    @NonNull
    public final CardView hAcknowledgeCv;

    @NonNull
    public final TextView hAutoRenewDetailsTv;

    @NonNull
    public final ImageView hCloseIv;

    /**
     * Declared as AppCompatButton while btnSubscribe is a plain Button; the field type must match
     * or be a supertype of the view class in the layout, or the typed assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final AppCompatButton hConfirmB;

    @NonNull
    public final LinearLayout hCounterLL;

    @NonNull
    public final TextView hDaysDetailTv;

    @NonNull
    public final TextView hDaysTv;

    @NonNull
    public final ImageView hGradientIv;

    @NonNull
    public final TextView hHoursDetailsTv;

    @NonNull
    public final TextView hHoursTv;

    @NonNull
    public final TextView hMinutesDetailsTv;

    @NonNull
    public final TextView hMinutesTv;

    @NonNull
    public final ConstraintLayout hNonPremiumCL;

    @NonNull
    public final ConstraintLayout hPremiumCL;

    @NonNull
    public final ImageView hPremiumheader;

    @NonNull
    public final TextView hPurchaseDateDetailsTv;

    @NonNull
    public final TextView hRemainingTimeTv;

    @NonNull
    public final TextView hSecondsDetailsTv;

    @NonNull
    public final TextView hSecondsTv;

    @NonNull
    public final TextView hSubscriptionTypeDetailsTv;

    @NonNull
    public final ConstraintLayout iconlayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    /**
     * The Java name differs from the resource ID, which is R.id.iv_header; renaming one does not
     * rename the other, so the lookup in bind must be kept in step.
     */
    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ConstraintLayout oneMonth;

    @NonNull
    public final ConstraintLayout oneYear;

    @NonNull
    public final ImageView platinumTick;

    @NonNull
    public final ImageView premium;

    @NonNull
    public final TextView premiumheading;

    @NonNull
    public final ImageView silverTick;

    @NonNull
    public final ConstraintLayout sixMonth;

    @NonNull
    public final TextView subtext;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView32;

    @NonNull
    public final TextView tvContinueWithAds;

    @NonNull
    public final TextView txtinfo;

    @NonNull
    public final TextView txttitle;

    /**
     * Private, so bind is the only caller and every instance has passed its null checks. Most
     * parameters share a type, so swapping two TextView or ImageView arguments here or at the call
     * in bind still compiles and silently binds the wrong view.
     */
    private ProActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubscribe,
            @NonNull CardView cardView, @NonNull CardView cardView3, @NonNull CardView cardsub,
            @NonNull CardView cardview2, @NonNull ImageView diamondTick, @NonNull ImageView endimage,
            @NonNull TextView hAcknowledDetailTv, @NonNull CardView hAcknowledgeCv,
            @NonNull TextView hAutoRenewDetailsTv, @NonNull ImageView hCloseIv,
            @NonNull AppCompatButton hConfirmB, @NonNull LinearLayout hCounterLL,
            @NonNull TextView hDaysDetailTv, @NonNull TextView hDaysTv, @NonNull ImageView hGradientIv,
            @NonNull TextView hHoursDetailsTv, @NonNull TextView hHoursTv,
            @NonNull TextView hMinutesDetailsTv, @NonNull TextView hMinutesTv,
            @NonNull ConstraintLayout hNonPremiumCL, @NonNull ConstraintLayout hPremiumCL,
            @NonNull ImageView hPremiumheader, @NonNull TextView hPurchaseDateDetailsTv,
            @NonNull TextView hRemainingTimeTv, @NonNull TextView hSecondsDetailsTv,
            @NonNull TextView hSecondsTv, @NonNull TextView hSubscriptionTypeDetailsTv,
            @NonNull ConstraintLayout iconlayout, @NonNull ImageView imageView,
            @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView ivHeader,
            @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout oneMonth,
            @NonNull ConstraintLayout oneYear, @NonNull ImageView platinumTick,
            @NonNull ImageView premium, @NonNull TextView premiumheading,
            @NonNull ImageView silverTick, @NonNull ConstraintLayout sixMonth, @NonNull TextView subtext,
            @NonNull TextView textView1, @NonNull TextView textView3, @NonNull TextView textView32,
            @NonNull TextView tvContinueWithAds, @NonNull TextView txtinfo, @NonNull TextView txttitle) {
        // Plain stores with no checks of their own; the non-null guarantee comes entirely from
        // bind.
        this.rootView = rootView;
        this.btnSubscribe = btnSubscribe;
        this.cardView = cardView;
        this.cardView3 = cardView3;
        this.cardsub = cardsub;
        this.cardview2 = cardview2;
        this.diamondTick = diamondTick;
        this.endimage = endimage;
        this.hAcknowledDetailTv = hAcknowledDetailTv;
        this.hAcknowledgeCv = hAcknowledgeCv;
        this.hAutoRenewDetailsTv = hAutoRenewDetailsTv;
        this.hCloseIv = hCloseIv;
        this.hConfirmB = hConfirmB;
        this.hCounterLL = hCounterLL;
        this.hDaysDetailTv = hDaysDetailTv;
        this.hDaysTv = hDaysTv;
        this.hGradientIv = hGradientIv;
        this.hHoursDetailsTv = hHoursDetailsTv;
        this.hHoursTv = hHoursTv;
        this.hMinutesDetailsTv = hMinutesDetailsTv;
        this.hMinutesTv = hMinutesTv;
        this.hNonPremiumCL = hNonPremiumCL;
        this.hPremiumCL = hPremiumCL;
        this.hPremiumheader = hPremiumheader;
        this.hPurchaseDateDetailsTv = hPurchaseDateDetailsTv;
        this.hRemainingTimeTv = hRemainingTimeTv;
        this.hSecondsDetailsTv = hSecondsDetailsTv;
        this.hSecondsTv = hSecondsTv;
        this.hSubscriptionTypeDetailsTv = hSubscriptionTypeDetailsTv;
        this.iconlayout = iconlayout;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.ivHeader = ivHeader;
        this.linearLayout = linearLayout;
        this.oneMonth = oneMonth;
        this.oneYear = oneYear;
        this.platinumTick = platinumTick;
        this.premium = premium;
        this.premiumheading = premiumheading;
        this.silverTick = silverTick;
        this.sixMonth = sixMonth;
        this.subtext = subtext;
        this.textView1 = textView1;
        this.textView3 = textView3;
        this.textView32 = textView32;
        this.tvContinueWithAds = tvContinueWithAds;
        this.txtinfo = txtinfo;
        this.txttitle = txttitle;
    }

    /**
     * Returns the exact view given to bind. The covariant ConstraintLayout return type lets
     * callers use layout-specific methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling inflate with a null parent and attachToParent false, so the root is returned
     * unattached. With no parent, the inflater has no container to build the root's layout
     * parameters from.
     */
    @NonNull
    public static ProActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here even when attaching is wanted. That makes inflate
        // return the layout's own root rather than parent, which is what bind needs, while a
        // non-null parent still lets the inflater build suitable layout parameters for the root.
        View root = inflater.inflate(R.layout.pro_activity, parent, false);
        // Attachment is done by hand afterwards: addView appends root as the last child of parent,
        // and then the same root is bound.
        if (attachToParent) {
            parent.addView(root);
        }
        // Delegating to bind means a layout edited to drop a required view fails here, at
        // inflation time, rather than later when a field is used.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree matches pro_activity, such as one already set as an
     * activity's content. Lookups search beneath rootView, and the later cast requires rootView
     * itself to be a ConstraintLayout.
     */
    @NonNull
    public static ProActivityBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing ends in an exception naming its ID.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID that
        // failed. The success path returns from inside the block, so the code after it runs only
        // after a break.
        missingId: {
            // Lookups run in this fixed sequence. When several views are missing, the one reported
            // is the earliest here: with both btnSubscribe and txttitle absent, the message names
            // btnSubscribe.
            id = R.id.btnSubscribe;
            // findChildViewById is generic, so the result is cast to Button on assignment. It
            // yields null when no view with this ID is found under rootView, and that null is the
            // only condition tested.
            Button btnSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (btnSubscribe == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.cardView3;
            CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
            if (cardView3 == null) {
                break missingId;
            }

            id = R.id.cardsub;
            CardView cardsub = ViewBindings.findChildViewById(rootView, id);
            if (cardsub == null) {
                break missingId;
            }

            id = R.id.cardview2;
            CardView cardview2 = ViewBindings.findChildViewById(rootView, id);
            if (cardview2 == null) {
                break missingId;
            }

            id = R.id.diamondTick;
            ImageView diamondTick = ViewBindings.findChildViewById(rootView, id);
            if (diamondTick == null) {
                break missingId;
            }

            id = R.id.endimage;
            ImageView endimage = ViewBindings.findChildViewById(rootView, id);
            if (endimage == null) {
                break missingId;
            }

            id = R.id.hAcknowledDetailTv;
            TextView hAcknowledDetailTv = ViewBindings.findChildViewById(rootView, id);
            if (hAcknowledDetailTv == null) {
                break missingId;
            }

            id = R.id.hAcknowledgeCv;
            CardView hAcknowledgeCv = ViewBindings.findChildViewById(rootView, id);
            if (hAcknowledgeCv == null) {
                break missingId;
            }

            id = R.id.hAutoRenewDetailsTv;
            TextView hAutoRenewDetailsTv = ViewBindings.findChildViewById(rootView, id);
            if (hAutoRenewDetailsTv == null) {
                break missingId;
            }

            id = R.id.hCloseIv;
            ImageView hCloseIv = ViewBindings.findChildViewById(rootView, id);
            if (hCloseIv == null) {
                break missingId;
            }

            // Like every lookup here, a view that exists but has a different class does not reach
            // the null check; the cast throws ClassCastException instead, and the message names no
            // ID.
            id = R.id.hConfirmB;
            AppCompatButton hConfirmB = ViewBindings.findChildViewById(rootView, id);
            if (hConfirmB == null) {
                break missingId;
            }

            id = R.id.hCounterLL;
            LinearLayout hCounterLL = ViewBindings.findChildViewById(rootView, id);
            if (hCounterLL == null) {
                break missingId;
            }

            id = R.id.hDaysDetailTv;
            TextView hDaysDetailTv = ViewBindings.findChildViewById(rootView, id);
            if (hDaysDetailTv == null) {
                break missingId;
            }

            id = R.id.hDaysTv;
            TextView hDaysTv = ViewBindings.findChildViewById(rootView, id);
            if (hDaysTv == null) {
                break missingId;
            }

            id = R.id.hGradientIv;
            ImageView hGradientIv = ViewBindings.findChildViewById(rootView, id);
            if (hGradientIv == null) {
                break missingId;
            }

            id = R.id.hHoursDetailsTv;
            TextView hHoursDetailsTv = ViewBindings.findChildViewById(rootView, id);
            if (hHoursDetailsTv == null) {
                break missingId;
            }

            id = R.id.hHoursTv;
            TextView hHoursTv = ViewBindings.findChildViewById(rootView, id);
            if (hHoursTv == null) {
                break missingId;
            }

            id = R.id.hMinutesDetailsTv;
            TextView hMinutesDetailsTv = ViewBindings.findChildViewById(rootView, id);
            if (hMinutesDetailsTv == null) {
                break missingId;
            }

            id = R.id.hMinutesTv;
            TextView hMinutesTv = ViewBindings.findChildViewById(rootView, id);
            if (hMinutesTv == null) {
                break missingId;
            }

            // Both this and hPremiumCL are required, so the layout must contain both containers;
            // which of them is shown is left to the caller through the public fields.
            id = R.id.hNonPremiumCL;
            ConstraintLayout hNonPremiumCL = ViewBindings.findChildViewById(rootView, id);
            if (hNonPremiumCL == null) {
                break missingId;
            }

            id = R.id.hPremiumCL;
            ConstraintLayout hPremiumCL = ViewBindings.findChildViewById(rootView, id);
            if (hPremiumCL == null) {
                break missingId;
            }

            id = R.id.hPremiumheader;
            ImageView hPremiumheader = ViewBindings.findChildViewById(rootView, id);
            if (hPremiumheader == null) {
                break missingId;
            }

            id = R.id.hPurchaseDateDetailsTv;
            TextView hPurchaseDateDetailsTv = ViewBindings.findChildViewById(rootView, id);
            if (hPurchaseDateDetailsTv == null) {
                break missingId;
            }

            id = R.id.hRemainingTimeTv;
            TextView hRemainingTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (hRemainingTimeTv == null) {
                break missingId;
            }

            id = R.id.hSecondsDetailsTv;
            TextView hSecondsDetailsTv = ViewBindings.findChildViewById(rootView, id);
            if (hSecondsDetailsTv == null) {
                break missingId;
            }

            id = R.id.hSecondsTv;
            TextView hSecondsTv = ViewBindings.findChildViewById(rootView, id);
            if (hSecondsTv == null) {
                break missingId;
            }

            id = R.id.hSubscriptionTypeDetailsTv;
            TextView hSubscriptionTypeDetailsTv = ViewBindings.findChildViewById(rootView, id);
            if (hSubscriptionTypeDetailsTv == null) {
                break missingId;
            }

            id = R.id.iconlayout;
            ConstraintLayout iconlayout = ViewBindings.findChildViewById(rootView, id);
            if (iconlayout == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            // The only lookup whose ID spelling, iv_header, differs from its local and field name
            // ivHeader.
            id = R.id.iv_header;
            ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.oneMonth;
            ConstraintLayout oneMonth = ViewBindings.findChildViewById(rootView, id);
            if (oneMonth == null) {
                break missingId;
            }

            id = R.id.oneYear;
            ConstraintLayout oneYear = ViewBindings.findChildViewById(rootView, id);
            if (oneYear == null) {
                break missingId;
            }

            id = R.id.platinumTick;
            ImageView platinumTick = ViewBindings.findChildViewById(rootView, id);
            if (platinumTick == null) {
                break missingId;
            }

            id = R.id.premium;
            ImageView premium = ViewBindings.findChildViewById(rootView, id);
            if (premium == null) {
                break missingId;
            }

            id = R.id.premiumheading;
            TextView premiumheading = ViewBindings.findChildViewById(rootView, id);
            if (premiumheading == null) {
                break missingId;
            }

            id = R.id.silverTick;
            ImageView silverTick = ViewBindings.findChildViewById(rootView, id);
            if (silverTick == null) {
                break missingId;
            }

            id = R.id.sixMonth;
            ConstraintLayout sixMonth = ViewBindings.findChildViewById(rootView, id);
            if (sixMonth == null) {
                break missingId;
            }

            id = R.id.subtext;
            TextView subtext = ViewBindings.findChildViewById(rootView, id);
            if (subtext == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView32;
            TextView textView32 = ViewBindings.findChildViewById(rootView, id);
            if (textView32 == null) {
                break missingId;
            }

            id = R.id.tvContinueWithAds;
            TextView tvContinueWithAds = ViewBindings.findChildViewById(rootView, id);
            if (tvContinueWithAds == null) {
                break missingId;
            }

            id = R.id.txtinfo;
            TextView txtinfo = ViewBindings.findChildViewById(rootView, id);
            if (txtinfo == null) {
                break missingId;
            }

            // Last of the 48 lookups. Reaching the return below means every one found a non-null
            // view.
            id = R.id.txttitle;
            TextView txttitle = ViewBindings.findChildViewById(rootView, id);
            if (txttitle == null) {
                break missingId;
            }

            // The cast is applied here, after all lookups. A root that is not a ConstraintLayout
            // therefore fails only once every child was found, and with ClassCastException rather
            // than the missing-ID exception.
            return new ProActivityBinding((ConstraintLayout) rootView, btnSubscribe, cardView, cardView3,
                    cardsub, cardview2, diamondTick, endimage, hAcknowledDetailTv, hAcknowledgeCv,
                    hAutoRenewDetailsTv, hCloseIv, hConfirmB, hCounterLL, hDaysDetailTv, hDaysTv,
                    hGradientIv, hHoursDetailsTv, hHoursTv, hMinutesDetailsTv, hMinutesTv, hNonPremiumCL,
                    hPremiumCL, hPremiumheader, hPurchaseDateDetailsTv, hRemainingTimeTv,
                    hSecondsDetailsTv, hSecondsTv, hSubscriptionTypeDetailsTv, iconlayout, imageView,
                    imageView2, imageView3, ivHeader, linearLayout, oneMonth, oneYear, platinumTick, premium,
                    premiumheading, silverTick, sixMonth, subtext, textView1, textView3, textView32,
                    tvContinueWithAds, txtinfo, txttitle);
        }
        // getResourceName turns the numeric id into the "package:type/entry" form, so a missing
        // txttitle reads as com.calvenex.excelreader:id/txttitle instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is what signals a missing view. Because inflate calls bind,
        // callers of either factory receive it, and no partial binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
