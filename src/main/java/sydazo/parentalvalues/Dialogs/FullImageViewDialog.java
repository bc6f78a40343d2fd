package sydazo.parentalvalues.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zalrelio.parentalvaluesparent.R;

/**
 * Shows a picture over the whole screen as soon as it is made: the given bitmap, or else the image
 * of the url (the clicked view's picture stands in while it loads). A tap on the picture or the
 * close icon closes it.
 */
public class FullImageViewDialog {

    Dialog dialog;

    public FullImageViewDialog(Context context, int layoutId, View clickedView, String imageUrl, Bitmap bitmap) {
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ImageView full_image_iv = dialog.findViewById(R.id.full_image_iv);
        if (bitmap != null) {
            full_image_iv.setImageBitmap(bitmap);
        } else {
            Picasso.with(context).load(imageUrl)
                    .placeholder(clickedView instanceof ImageView ? ((ImageView) clickedView).getDrawable() : null)
                    .into(full_image_iv);
        }

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        full_image_iv.setOnClickListener(close);
        dialog.findViewById(R.id.close_iv).setOnClickListener(close);
        dialog.show();
    }
}
