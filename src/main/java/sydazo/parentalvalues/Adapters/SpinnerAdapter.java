/*
 * Fills a spinner with rows, each pairing icons[i] with labels[i], and inflates a fresh
 * spinneritem row for every call. The row whose label equals the studytime string resource gets a
 * fixed background color. All other rows keep the layout's own background.
 */
package sydazo.parentalvalues.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelio.parentalvaluesparent.R;

public class SpinnerAdapter extends BaseAdapter {
    Context context;
    int icons[];
    String[] labels;
    LayoutInflater inflter;



    public SpinnerAdapter(Context applicationContext, int[] icons, String[] labels) {
        this.context = applicationContext;
        this.icons = icons;
        this.labels = labels;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The count comes from icons, so labels must be at least as long. Otherwise getView
        // throws for the extra positions.
        return icons.length;
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return no real data. Callers must work out the chosen entry from
        // its position in icons and labels.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Every call inflates a new row and ignores the recycled view. Because of this, a
        // background color set for one row never carries over to another.
        view = inflter.inflate(R.layout.spinneritem, null);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView names = (TextView) view.findViewById(R.id.textView11);
        LinearLayout main_item_ll = (LinearLayout) view.findViewById(R.id.main_item_ll);


        // The label is compared with the string resource in the current locale, so the match holds
        // whatever language the labels use.
        if (labels[i].equals(context.getString(R.string.studytime))){
            main_item_ll.setBackgroundColor(Color.rgb(31,170,177));
        }
        icon.setImageResource(icons[i]);
        names.setText(labels[i]);
        return view;
    }
}
