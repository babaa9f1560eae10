/*
 * Shows the legal content from the general config's site settings in a text view of the privacy
 * layout. onCreate registers the host activity and this fragment with the base class before
 * calling super. onCreateView then binds the text view into a shared static field before loadData
 * writes to it, and onDestroyView clears that field when it belongs to this instance's view.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

public class PrivacyFragment extends BaseFragment {

    /**
     * Static, so it holds the view of whichever instance ran initReferences most recently,
     * until that instance's view is destroyed.
     */
    public static TextView txt_privacypolicy;

    @Override
    public void onDestroyView() {
        // Clears the static only while it still holds this instance's own text view, so a newer
        // instance that has since rebound it keeps its reference.
        if (view != null && txt_privacypolicy == view.findViewById(R.id.textView3)) {
            txt_privacypolicy = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.privacy, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }
    private void initReferences(){
        txt_privacypolicy = (TextView) findViewById(R.id.textView3);
    }

    private void setListeners(){

    }

    private void arrangeUI(){


    }

    private void loadData(){
        String legalContent=apiResponses.getGeneralConfigParams().getSiteSettings().getLegalContent();
        // Null or empty content leaves whatever text the layout already shows.
        if(legalContent!=null && legalContent.length()>0){
            txt_privacypolicy.setText(legalContent);
        }
    }

}
