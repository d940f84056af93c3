/*
 * A compound row view that inflates object_donation into itself and fills its icon, title and info
 * from the DonationObject styled attributes given in the layout XML; setPrice later overwrites the
 * title text.
 */
package com.dalvetec.chamela.video_subtitles_maker.purchases;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import attrs.Styleables;

import com.dalvetec.chamela.video_subtitles_maker.R;

public class InAppPurchasesView extends RelativeLayout {

    public ImageView iconView;
    public TextView titleView;
    public TextView infoView;

    public InAppPurchasesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.object_donation, this);
        // Attributes are read after inflating, so the child views exist when setAttrsToView runs,
        // and the array is recycled only after that call.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, Styleables.DONATION_OBJECT, 0, 0);
        iconView = findViewById(R.id.image_icon);
        titleView = findViewById(R.id.text_title);
        infoView = findViewById(R.id.text_info);
        setAttrsToView(typedArray);
        typedArray.recycle();
    }
    
    public void setAttrsToView(TypedArray array) {
        // An attribute left unset yields null here, which leaves the text empty or the image
        // cleared.
        titleView.setText(array.getText(R.styleable.DonationObject_donationTitle));
        infoView.setText(array.getText(R.styleable.DonationObject_donationInfo));
        iconView.setImageDrawable(array.getDrawable(R.styleable.DonationObject_donationIcon));
    }
    
    /**
     * Replaces the title, not the info text, so the attribute title is lost once a price is set.
     */
    public void setPrice(String price) {
        titleView.setText(price);
    }
}
