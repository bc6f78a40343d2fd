/*
 * Row holder for a history entry. ButterKnife fills its four views at construction, and render
 * writes the title, url and time text and has Picasso load the icon address into the image view.
 */
package sydazo.parentalvalues.CallsHistroy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zalrelio.parentalvaluesparent.R;

public class CallsHistoryItemViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.url_tv)
    TextView url_tv;


    @BindView(R.id.time_tv)
    TextView time_tv;



    @BindView(R.id.icon_iv)
    ImageView appicon;

    Context context;


    public CallsHistoryItemViewHolder(View itemView, Context context) {
        super(itemView);
        // Must run before render, which uses the bound views.
        ButterKnife.bind(this,itemView);
        this.context = context;

    }


    public void render(String title, String time, String url,String AppIcon) {


        title_tv.setText(title);
        url_tv.setText(url);
        time_tv.setText(time);


        // Picasso fetches the image asynchronously, so the icon may appear after the texts.
        Picasso.with(context).load(AppIcon).into(appicon);


    }


}
