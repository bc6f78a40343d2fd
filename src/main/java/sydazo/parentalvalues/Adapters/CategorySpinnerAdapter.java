/*
 * Feeds a spinner with category names, drawing each one on the same background colour given at
 * construction. getView builds every row from scratch, and because getDropDownView is not
 * overridden, the dropdown rows look the same as the closed spinner.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelio.parentalvaluesparent.R;

public class CategorySpinnerAdapter extends BaseAdapter {

    LayoutInflater inflator;
    String[] mCategories;
    int backgroundColor;

    /**
     * color is passed to setBackgroundColor, so it must be a resolved ARGB colour value, not a
     * colour resource id.
     */
    public CategorySpinnerAdapter(Context context, String[] categories, int color) {
        inflator = LayoutInflater.from(context);
        mCategories = categories;
        backgroundColor = color;

    }

    @Override
    public int getCount() {
        return mCategories.length;
    }

    /**
     * Returns no item and id 0 for every row, so the caller has to map a selection back to
     * mCategories by its position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call and convertView is ignored; with a null parent, the
        // root's layout parameters from the XML are not applied.
        View view = inflator.inflate(R.layout.spinneritem2, null);

        TextView tv = (TextView) view.findViewById(R.id.textView11);
        LinearLayout main_ll = (LinearLayout) view.findViewById(R.id.main_ll);
        tv.setText(mCategories[position]);
        main_ll.setBackgroundColor(backgroundColor);


        return view;
    }
}
