/*
 * Shows register options, each with a title and a toggle image drawn from the item's enabled flag.
 * Tapping the toggle passes the image's selected state, the position and the model to
 * OnSelectRegisterListener, then redraws the image from the model's enabled flag, so the picture
 * changes only if the listener updated that flag.
 */
package com.prilano.cfec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.pojo.RegisterModel;

import java.util.ArrayList;

public class RegisterAdapter extends ArrayAdapter<RegisterModel> {

    private OnSelectRegisterListener onSelectRegisterListener;

    public RegisterAdapter(Context context, ArrayList<RegisterModel> demoModelArrayList
            , OnSelectRegisterListener onSelectRegisterListener) {
        // Resource id 0 is passed because getView inflates register_card itself.
        super(context, 0, demoModelArrayList);
        this.onSelectRegisterListener = onSelectRegisterListener;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.register_card, parent, false);
        }
        final RegisterModel registerModel = getItem(position);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        final ImageView imgSwitch = (ImageView) convertView.findViewById(R.id.imgSwitch);

        tvTitle.setText(registerModel.getRegisterTitle());
        // getEnabled returns a Boolean that setButtonBg unboxes, so a null flag throws a
        // NullPointerException.
        setButtonBg(imgSwitch, registerModel.getEnabled());
        imgSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status sent is the image view's selected state, not the model's enabled
                // flag.
                onSelectRegisterListener.onRegisterSelected(imgSwitch.isSelected(), position, registerModel);
                // Runs after the listener returns, so a flag change made there shows at once.
                setButtonBg(imgSwitch, registerModel.getEnabled());
            }
        });
        return convertView;
    }

    void setButtonBg(ImageView img, Boolean stat) {
        if (stat) {
            img.setImageResource(R.drawable.ic_toggleblue);
        } else {
            img.setImageResource(R.drawable.ic_toggle_off);
        }

    }

    public interface OnSelectRegisterListener {
        public void onRegisterSelected(boolean status, int position, RegisterModel registerModel);
    }
}
