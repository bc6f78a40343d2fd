/*
 * Row holder for a list of visited web pages: render fills the four bound views for one entry and
 * remembers its URL, and a tap on the icon or the URL text opens that URL in an app that handles
 * web links.
 */
package sydazo.parentalvalues.WebActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zalrelio.parentalvaluesparent.R;

public class WebActivityItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    @BindView(R.id.icon_iv)
    ImageView appicon;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.url_tv)
    TextView url_tv;

    @BindView(R.id.time_tv)
    TextView time_tv;

    Context context;
    /**
     * Set only by render and read by onClick, so it holds the URL passed in the last render call.
     */
    String searchedUrl;
    public WebActivityItemViewHolder(View itemView,Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    public void render(String title, String time, String url, String AppIcon){
        searchedUrl = url;
        title_tv.setText(title);
        url_tv.setText(url);
        time_tv.setText(time);
        Picasso.with(context).load(AppIcon).into(appicon);
        url_tv.setOnClickListener(this);
        appicon.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.icon_iv:
                openBrowser(searchedUrl);
                break;
            case R.id.url_tv:
                openBrowser(searchedUrl);
                break;
        }
    }

    private void openBrowser(String searchedUrl){
        Uri webpage = Uri.parse(searchedUrl);
        if (!(searchedUrl.startsWith("http://") || searchedUrl.startsWith("https://"))) {
            webpage = Uri.parse("http://" + searchedUrl);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // Starts the viewer only if some activity can handle the intent, so with no browser the
        // tap does nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
