/*
 * Stand-in for CountryCodePicker (com.hbb20:ccp), which is served only as 2.7.0, built on AndroidX,
 * while this app uses the support library. Only the members the app calls. It shows the chosen
 * country and its calling code (a tap opens a list of countries to choose from), formats the
 * registered number field as the user types, and judges the number with libphonenumber.
 * Its resources (stubs/res, ccp_*) carry the package com.hbb20, so aapt writes com.hbb20.R.
 */
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends RelativeLayout {

    /** Told when the registered number turns valid or invalid for the chosen country. */
    public interface PhoneNumberValidityChangeListener {
        void onValidityChanged(boolean isValidNumber);
    }

    private final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private TextView selectedCountry;
    private EditText carrierNumberEditText;
    private PhoneNumberValidityChangeListener validityListener;
    private boolean autoFormatting = true;
    private boolean formatting;
    private Boolean lastValidity;
    private String region;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The picker shows a text label and no flag, whereas the hbb20 picker shows the country's
        // flag.
        LayoutInflater.from(context).inflate(R.layout.ccp_picker, this, true);
        selectedCountry = (TextView) findViewById(R.id.ccp_selected_country);
        String country = Locale.getDefault().getCountry();
        // Layout attributes such as a default country are not read, unlike the hbb20 library's
        // ccp_ attributes. The picker starts with the device locale's country, or US if
        // libphonenumber does not support that country.
        setRegion(phoneUtil.getSupportedRegions().contains(country) ? country : "US");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryDialog();
            }
        });
    }

    /** Formats and judges {@code editText} as the user types. */
    public void registerCarrierNumberEditText(EditText editText) {
        carrierNumberEditText = editText;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                if (autoFormatting) {
                    String formatted = format(s.toString());
                    if (!formatted.equals(s.toString())) {
                        formatting = true;
                        s.replace(0, s.length(), formatted);
                        formatting = false;
                    }
                }
                checkValidity();
            }
        });
        checkValidity();
    }

    public void setNumberAutoFormattingEnabled(boolean enabled) {
        autoFormatting = enabled;
    }

    /** Sets the listener and tells it the current validity at once. */
    public void setPhoneNumberValidityChangeListener(PhoneNumberValidityChangeListener listener) {
        validityListener = listener;
        lastValidity = null;
        checkValidity();
    }

    /** The chosen country's code and the typed number, e.g. "+923001234567". */
    public String getFullNumberWithPlus() {
        String typed = carrierNumberEditText == null ? "" : carrierNumberEditText.getText().toString();
        try {
            return phoneUtil.format(phoneUtil.parse(typed, region), PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            return "+" + phoneUtil.getCountryCodeForRegion(region) + typed.replaceAll("[^0-9]", "");
        }
    }

    private boolean isValidNumber() {
        if (carrierNumberEditText == null) {
            return false;
        }
        try {
            Phonenumber.PhoneNumber number = phoneUtil.parse(carrierNumberEditText.getText().toString(), region);
            return phoneUtil.isValidNumberForRegion(number, region);
        } catch (NumberParseException e) {
            return false;
        }
    }

    private void checkValidity() {
        boolean valid = isValidNumber();
        if (validityListener != null && (lastValidity == null || lastValidity != valid)) {
            lastValidity = valid;
            validityListener.onValidityChanged(valid);
        }
    }

    private String format(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        AsYouTypeFormatter formatter = phoneUtil.getAsYouTypeFormatter(region);
        String formatted = "";
        for (int i = 0; i < digits.length(); i++) {
            formatted = formatter.inputDigit(digits.charAt(i));
        }
        return formatted;
    }

    private void setRegion(String newRegion) {
        region = newRegion;
        selectedCountry.setText(label(newRegion));
        if (carrierNumberEditText != null) {
            carrierNumberEditText.setText(carrierNumberEditText.getText().toString());
            checkValidity();
        }
    }

    private String label(String code) {
        return new Locale("", code).getDisplayCountry() + " (" + code + ") +" + phoneUtil.getCountryCodeForRegion(code);
    }

    /**
     * The picker shows a plain list sorted by region code with no search field, unlike the hbb20
     * dialog, which can be searched.
     */
    private void showCountryDialog() {
        final List<String> codes = new ArrayList<String>(phoneUtil.getSupportedRegions());
        Collections.sort(codes);
        List<String> labels = new ArrayList<String>();
        for (String code : codes) {
            labels.add(label(code));
        }
        View content = LayoutInflater.from(getContext()).inflate(R.layout.ccp_country_dialog, null);
        ((TextView) content.findViewById(R.id.title)).setText(R.string.ccp_select_country);
        ListView list = (ListView) content.findViewById(R.id.ccp_country_list);
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, labels));
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(content).create();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setRegion(codes.get(position));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
