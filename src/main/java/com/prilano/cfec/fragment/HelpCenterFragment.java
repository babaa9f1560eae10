/*
 * Builds a help and contact screen from the site configuration in apiResponses: emergency and main
 * phone numbers, email, postal address, office hours, an emergency announcement, a website, a
 * contact form and social media icons. onCreateView inflates the layout, binds the views, then
 * shows or hides each section depending on whether its setting is non-empty, and attaches click
 * handlers. Taps become outgoing intents: a phone call (after asking for CALL_PHONE), a mailto
 * message, a geo map search, a browser link, or a move to another fragment through the HelpCenter
 * host. Fields such as websiteUrl, coopContactUsLink and _tmpCallnumber carry values from loading
 * or from a tap to the handlers that use them later.
 */
package com.prilano.cfec.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prilano.cfec.HelpCenter;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AcctList;
import com.prilano.cfec.util.Util;
import com.google.android.material.button.MaterialButton;

import java.util.HashMap;
import java.util.Locale;

public class HelpCenterFragment extends BaseFragment
{
    private TextView emergency, phone, address, officeHourTv, emailaddress, tv_officehourline2, tv_emergency;
    private ImageView email, facebook, twitter, youtube, instagram, linkedin, pinterest, yelp;
    private String emailStr;
    /**
     * Number waiting for the CALL_PHONE result; phonecallListener stores it before asking, and
     * onRequestPermissionsResult dials it once the permission is granted.
     */
    private String _tmpCallnumber = "";
    private LinearLayout feedback, layout_emergency, layout_address, layout_office, layout_phone, layout_email,
            layout_social, layout_contactform, layout_contactus, layout_serviceproduct,layout_officehourline2;
    /**
     * Request code passed with the CALL_PHONE request; onRequestPermissionsResult acts only on
     * results carrying this same code.
     */
    private final int PERMISSIONS_REQUEST_CALL = 1878;
    private MaterialButton btn_feedback;
    private MaterialButton btn_website;
    /**
     * Set by loadData only when the setting is non-empty, otherwise btn_website is hidden;
     * websiteListener reads it at tap time.
     */
    private String websiteUrl = "";
    /**
     * Stays empty unless the config has a non-empty announcement, and an empty value hides
     * tv_emergency.
     */
    private String emergencyMsg = "";
    /**
     * Read from the config in loadData; contactFormListener opens it, and that listener is
     * attached only when the link is non-empty.
     */
    private String coopContactUsLink = "";
    private HashMap<String, String> hashMapSetting;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Stores the host activity and this fragment in the inherited fields before
        // super.onCreate; the contact-us and services listeners later cast activityInstance to
        // HelpCenter.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The steps run in this order because loadData, arrangeUI and setListeners all use the
        // view references that initReferences fills from the inflated view.
        view = inflater.inflate(R.layout.help_center, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    /**
     * Looks up every view the later steps touch; the listeners and loading code use these fields
     * without any null checks.
     */
    private void initReferences()
    {
        facebook = (ImageView) findViewById(R.id.facebook);
        twitter = (ImageView) findViewById(R.id.twitter);
        linkedin = (ImageView) findViewById(R.id.linkedin);
        instagram = (ImageView) findViewById(R.id.instagram);
        youtube = (ImageView) findViewById(R.id.youtube);
        pinterest = (ImageView) findViewById(R.id.pinterest);
        yelp = (ImageView) findViewById(R.id.yelp);
        email = (ImageView) findViewById(R.id.email);
        feedback = (LinearLayout) findViewById(R.id.feedback);
        phone = (TextView) findViewById(R.id.tv_phone);
        emailaddress = (TextView) findViewById(R.id.tv_email);
        emergency = (TextView) findViewById(R.id.emergency);
        tv_emergency = (TextView) findViewById(R.id.tv_emergency);
        tv_officehourline2 = (TextView) findViewById(R.id.tv_officehourline2);
        address = (TextView) findViewById(R.id.address);
        officeHourTv = (TextView) findViewById(R.id.officeHourTv);
        btn_feedback = (MaterialButton) findViewById(R.id.btn_feedback);
        btn_website = (MaterialButton) findViewById(R.id.btn_website);
        layout_emergency = (LinearLayout) findViewById(R.id.layout_emergency);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);
        layout_office = (LinearLayout) findViewById(R.id.layout_office);
        layout_phone = (LinearLayout) findViewById(R.id.layout_phone);
        layout_email = (LinearLayout) findViewById(R.id.layout_email);
        layout_social = (LinearLayout) findViewById(R.id.layout_social);
        layout_contactform = (LinearLayout) findViewById(R.id.layout_contactform);
        layout_contactus = (LinearLayout) findViewById(R.id.layout_contactus);
        layout_serviceproduct = (LinearLayout) findViewById(R.id.layout_serviceproduct);
        layout_officehourline2 = (LinearLayout) findViewById(R.id.layout_officehourline2);
    }

    /**
     * Fills the contact sections from the general config, hiding the row of any value that is null
     * or empty and attaching click handlers to the rows that stay visible.
     */
    private void loadData()
    {
        // An exception anywhere in this block skips every later section, which then keeps the
        // visibility given by the layout; arrangeUI still runs afterwards.
        try
        {
            String emergencyNumber = apiResponses.getGeneralConfigParams().getSiteSettings().getEmergencyContactNumber();
            String emergencyContactNumber = "";
            // Parentheses, spaces and hyphens are stripped before formatting, so "(555) 123-4567"
            // is passed on as "5551234567".
            if(emergencyNumber!=null)
                emergencyContactNumber = Util.formatPhoneNumber(emergencyNumber.replaceAll("[() -]", ""));
            // The result of formatPhoneNumber is checked for null as well as for length, and the
            // row is hidden if either test fails.
            if (emergencyContactNumber != null && emergencyContactNumber.length() > 0)
            {
                emergency.setText(emergencyContactNumber);
                // The emergency and main numbers share phonecallListener, which tells them apart
                // by comparing the clicked view.
                emergency.setOnClickListener(phonecallListener);
            } else layout_emergency.setVisibility(View.GONE);
            String phoneNum = "";
            String phoneNumber = apiResponses.getGeneralConfigParams().getSiteSettings().getPhoneNumber();
            if(phoneNumber != null)
                phoneNum = Util.formatPhoneNumber(phoneNumber.replaceAll("[() -]",""));
            if (phoneNum != null && phoneNum.length() > 0)
            {
                phone.setText(phoneNum);
                phone.setOnClickListener(phonecallListener);
            } else layout_phone.setVisibility(View.GONE);
            String emailid = apiResponses.getGeneralConfigParams().getSiteSettings().getEmail();
            // One email setting drives both the address row and the feedback button, so an empty
            // email hides both of them.
            if (emailid != null && emailid.length() > 0)
            {
                emailaddress.setText(emailid);
                btn_feedback.setOnClickListener(emailListener);
                emailaddress.setOnClickListener(emailListener);
            } else
            {
                layout_email.setVisibility(View.GONE);
                btn_feedback.setVisibility(View.GONE);
            }
            // A failure while reading the address keeps whatever parts were already collected
            StringBuilder addressbuilder = new StringBuilder("");
            try
            {
                String address1 = apiResponses.getGeneralConfigParams().getContactAddress().getAddress1();
                String address2 = apiResponses.getGeneralConfigParams().getContactAddress().getAddress2();
                String city = apiResponses.getGeneralConfigParams().getContactAddress().getCity();
                String state = apiResponses.getGeneralConfigParams().getContactAddress().getState();
                String zip = apiResponses.getGeneralConfigParams().getContactAddress().getZip();

                // Blank or whitespace-only parts are skipped. For example "12 Main St", no second
                // line, "Springfield", "IL", "62701" gives "12 Main St\n Springfield IL 62701".
                if (address1 != null && address1.trim().length() > 0)
                    addressbuilder.append(address1);
                if (address2 != null && address2.trim().length() > 0)
                    addressbuilder.append("\n").append(address2);
                // The city starts a new line followed by one space. If address1 is blank but
                // address2 is set, the text begins with a line break.
                if (city != null && city.trim().length() > 0)
                    addressbuilder.append("\n ").append(city);
                if (state != null && state.trim().length() > 0)
                    addressbuilder.append(" ").append(state);
                if (zip != null && zip.trim().length() > 0)
                    addressbuilder.append(" ").append(zip);
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            String _address = addressbuilder.toString();
            // With all five parts blank the builder stays empty and the address row is hidden, so
            // openMapListener is never attached.
            if (_address != null && _address.length() > 0)
            {
                address.setText(_address);
                address.setOnClickListener(openMapListener);
            } else layout_address.setVisibility(View.GONE);

            // Office hours may carry phone numbers after the marker " Phone ", which are then
            // shown on a second line.
            String hours = apiResponses.getGeneralConfigParams().getSiteSettings().getOfficeHours();
            if (hours != null && hours.length() > 0)
            {
                if (hours.contains(" Phone "))
                {
                    // For example "Mon-Fri 8-5 Phone 555-1234" splits into "Mon-Fri 8-5" and
                    // "555-1234", and the second line reads "Phone 555-1234". With "A Phone B
                    // Phone C" only "B" reaches the second line.
                    String[] hoursArray = hours.split(" Phone ");
                    // String.split drops trailing empty strings, so "Mon-Fri Phone " yields one
                    // element and the full text stays on a single line.
                    if (hoursArray.length>1)
                    {
                        StringBuilder stringBuilder = new StringBuilder();
                        String hoursLine1= hoursArray[0];
                        String phoneNumbers= hoursArray[1];
                        officeHourTv.setText(hoursLine1);
                        layout_officehourline2.setVisibility(View.VISIBLE);
                        stringBuilder.append("Phone").append(" ").append( phoneNumbers);
                        tv_officehourline2.setText(stringBuilder.toString());
                    }else {
                        layout_officehourline2.setVisibility(View.GONE);
                        officeHourTv.setText(hours);
                    }
                }else{
                    layout_officehourline2.setVisibility(View.GONE);
                    officeHourTv.setText(hours);
                }

            }

            else layout_office.setVisibility(View.GONE);

            // Only the field is set here; the click handler for btn_website is attached in
            // setListeners whether or not the button is shown.
            String websitestr = apiResponses.getGeneralConfigParams().getSiteSettings().getCoopWebsiteUrl();
            if (websitestr != null && websitestr.length() > 0)
            {
                websiteUrl = websitestr;
            } else
            {
                btn_website.setVisibility(View.GONE);
            }
            // emergencyMsg keeps its initial empty string unless the config supplies a non-empty
            // message.
            if (apiResponses.getGeneralConfigParams() != null && apiResponses.getGeneralConfigParams().getEmergencyAnnouncementMessage() != null &&
                    apiResponses.getGeneralConfigParams().getEmergencyAnnouncementMessage().length() > 0)
            {
                emergencyMsg = apiResponses.getGeneralConfigParams().getEmergencyAnnouncementMessage();
            }
            if (emergencyMsg == null || emergencyMsg.length() == 0)
                tv_emergency.setVisibility(View.GONE);
            else tv_emergency.setText(emergencyMsg);
            // Both the contact-us and services rows are shown and wired together, or hidden
            // together, depending on the result of Util.isWhecEnable.
            if (Util.isWhecEnable(apiResponses))
            {
                layout_contactus.setVisibility(View.VISIBLE);
                layout_serviceproduct.setVisibility(View.VISIBLE);
                layout_contactus.setOnClickListener(contactUsListener);
                layout_serviceproduct.setOnClickListener(serviceproductListener);
            } else
            {
                layout_contactus.setVisibility(View.GONE);
                layout_serviceproduct.setVisibility(View.GONE);
            }
            // The field is overwritten with the raw setting, which may be null; a null or empty
            // link hides the contact form row.
            coopContactUsLink = apiResponses.getGeneralConfigParams().getSiteSettings().getCoopContactUsLink();
            if (coopContactUsLink != null && coopContactUsLink.length() > 0)
            {
                layout_contactform.setVisibility(View.VISIBLE);
                layout_contactform.setOnClickListener(contactFormListener);
            } else
            {
                layout_contactform.setVisibility(View.GONE);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Hides each social icon whose URL is null or empty, and hides the whole social row when all
     * seven are missing.
     */
    private void arrangeUI()
    {
        try
        {
            //SOCIAL MEDIA INVISIBLE
            String facebookStr = apiResponses.getGeneralConfigParams().getSiteSettings().getFacebookUrl();
            if (facebookStr == null || facebookStr.length() == 0)
                facebook.setVisibility(View.GONE);
            String twitterStr = apiResponses.getGeneralConfigParams().getSiteSettings().getTwitterUrl();
            if (twitterStr == null || twitterStr.length() == 0)
                twitter.setVisibility(View.GONE);
            String yotubeStr = apiResponses.getGeneralConfigParams().getSiteSettings().getYoutubeUrl();
            if (yotubeStr == null || yotubeStr.length() == 0)
                youtube.setVisibility(View.GONE);
            String instagramStr = apiResponses.getGeneralConfigParams().getSiteSettings().getInstagramUrl();
            if (instagramStr == null || instagramStr.length() == 0)
                instagram.setVisibility(View.GONE);
            String linkedInStr = apiResponses.getGeneralConfigParams().getSiteSettings().getLinkedInUrl();
            if (linkedInStr == null || linkedInStr.length() == 0)
                linkedin.setVisibility(View.GONE);
            String pinterestStr = apiResponses.getGeneralConfigParams().getSiteSettings().getPinterestUrl();
            if (pinterestStr == null || pinterestStr.length() == 0)
                pinterest.setVisibility(View.GONE);
            String yelpStr = apiResponses.getGeneralConfigParams().getSiteSettings().getYelpUrl();
            if (yelpStr == null || yelpStr.length() == 0)
                yelp.setVisibility(View.GONE);
            // Repeats the seven per-icon tests so that the social row disappears only when no icon
            // is left visible.
            if ((facebookStr == null || facebookStr.isEmpty()) && (twitterStr == null || twitterStr.isEmpty())
                    && (yotubeStr == null || yotubeStr.isEmpty()) && (pinterestStr == null || pinterestStr.isEmpty())
                    && (instagramStr == null || instagramStr.isEmpty()) && (linkedInStr == null || linkedInStr.isEmpty())
                    && (yelpStr == null || yelpStr.isEmpty()))
                layout_social.setVisibility(View.GONE);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each social listener is attached even to hidden icons; a hidden view receives no taps, so
     * only icons with a URL can trigger openURL.
     */
    private void setListeners()
    {
        facebook.setOnClickListener(facebookListener);
        twitter.setOnClickListener(twitterListener);
        linkedin.setOnClickListener(linkedinListener);
        instagram.setOnClickListener(instagramListener);
        youtube.setOnClickListener(youtubeListener);
        pinterest.setOnClickListener(pinterestListener);
        yelp.setOnClickListener(yelpListener);
        feedback.setOnClickListener(feedbackListener);
        btn_website.setOnClickListener(websiteListener);
        // The email icon gets a handler only if it is visible at this point; nothing in this class
        // changes its visibility.
        if (email.getVisibility() == View.VISIBLE)
            email.setOnClickListener(emailListener);
    }

    /**
     * Dials the tapped number, asking for CALL_PHONE first when it is not yet granted.
     */
    private View.OnClickListener phonecallListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            String number = "";
            // The emergency number is chosen by identity with the emergency view; any other view,
            // in practice the main phone row, dials the main number.
            if (v == emergency)
                number = emergency.getText().toString();
            else number = phone.getText().toString();

            // determine whether access to phone app's Call permission
            // was explicitly granted or denied via App setting
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                // The number is kept because the permission answer arrives later in a separate
                // callback that has no access to the tapped view.
                _tmpCallnumber = number;
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                        PERMISSIONS_REQUEST_CALL);
            } else if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED)
            {
                // With the permission already granted the call starts at once, without any prompt.
                performCallFunction(number);
            }
        }
    };

    private View.OnClickListener feedbackListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            alertMessageValidations("The feature is being still under development.");
        }
    };

    private View.OnClickListener websiteListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // Opens websiteUrl in whatever app handles the view intent; the button is hidden when
            // loadData found no URL.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl));
            startActivity(intent);
        }
    };

    private View.OnClickListener openMapListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            String address1 = address.getText().toString();
            // geo:0,0?q= asks the map app to search for the address text, including its line
            // breaks. A "%" or "#" in the address is escaped so that it stays part of the query.
            String map1 = String.format(Locale.ENGLISH, "geo:0,0?q=%s", address1.replace("%", "%25").replace("#", "%23"));
            Intent intent1 = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(map1));
            getActivity().startActivity(intent1);
        }
    };

    /**
     * Removes brackets, hyphens and spaces and starts an ACTION_CALL intent; for example "(555)
     * 123-4567" dials "tel:5551234567".
     */
    private void performCallFunction(String _phonenumber)
    {
        try
        {
            // Also records the number in _tmpCallnumber, so that field always holds the latest
            // number tried.
            _tmpCallnumber = _phonenumber;
            _phonenumber = _phonenumber.replace("(", "");
            _phonenumber = _phonenumber.replace(")", "");
            _phonenumber = _phonenumber.replace("-", "");
            _phonenumber = _phonenumber.replace(" ", "");
            // ACTION_CALL dials without a confirmation step, which is why CALL_PHONE is needed;
            // any exception from starting it is caught and printed.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + _phonenumber));
            startActivity(intent);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs when a permission result with code 1878 reaches this fragment; other request codes are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults)
    {
        if (requestCode == PERMISSIONS_REQUEST_CALL)
        {
            // Received permission result for phone app's Call permission.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Dials the number that phonecallListener saved before it asked for the
                // permission.
                performCallFunction(_tmpCallnumber);
            } else
            {
                // An empty result array, which can occur when the request is interrupted, is
                // treated the same as a denial.
                alertMessageValidations("Access denied! Go to \"Settings -> Apps -> "
                        + getString(R.string.app_name) + " -> Permissions\" to re-enable permission if denied by default.");
            }
        }
    }

    private View.OnClickListener contactFormListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The link comes from coopContactUsLink, and this listener is attached only when that
            // link was non-empty.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(coopContactUsLink));
            startActivity(intent);
        }
    };

    private View.OnClickListener contactUsListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The host activity must be a HelpCenter, otherwise this cast throws a
            // ClassCastException.
            HelpCenter helpCenter = (HelpCenter) activityInstance;
            ContactUsFragment contactUsFragment = new ContactUsFragment();
            // The title is set before navigating, so the new fragment appears under its own title.
            helpCenter.setTitle(getString(R.string.contact_us));
            helpCenter.navigateToFragment(contactUsFragment);
        }
    };

    private View.OnClickListener serviceproductListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            HelpCenter helpCenter = (HelpCenter) activityInstance;
            ServicesProductsFragment servicesProductsFragment = new ServicesProductsFragment();
            helpCenter.setTitle(getString(R.string.services_products));
            helpCenter.navigateToFragment(servicesProductsFragment);
        }
    };

    /**
     * Each social listener reads its URL again from the config at tap time rather than from a
     * stored field.
     */
    private View.OnClickListener facebookListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            openURL(apiResponses.getGeneralConfigParams().getSiteSettings().getFacebookUrl());
        }
    };
    private View.OnClickListener twitterListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            openURL(apiResponses.getGeneralConfigParams().getSiteSettings().getTwitterUrl());
        }
    };
    private View.OnClickListener linkedinListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            openURL(apiResponses.getGeneralConfigParams().getSiteSettings().getLinkedInUrl());
        }
    };
    private View.OnClickListener instagramListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            openURL(apiResponses.getGeneralConfigParams().getSiteSettings().getInstagramUrl());
        }
    };
    private View.OnClickListener youtubeListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            openURL(apiResponses.getGeneralConfigParams().getSiteSettings().getYoutubeUrl());
        }
    };
    private View.OnClickListener pinterestListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            openURL(apiResponses.getGeneralConfigParams().getSiteSettings().getPinterestUrl());
        }
    };
    private View.OnClickListener yelpListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            openURL(apiResponses.getGeneralConfigParams().getSiteSettings().getYelpUrl());
        }
    };

    /**
     * Opens a mailto message to the displayed email address; the feedback button adds a subject
     * and account details, while the other email views send both empty.
     */
    private View.OnClickListener emailListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                // The account at the current position in the account list supplies the holder name
                // and number.
                int position = apiResponses.getCurrentPosition();
                AcctList acctListObj = apiResponses.getAccountNumberList();
                String accountName = "";
                String accountNumber = "";
                // Without an account list both values stay empty; a null name or number becomes
                // the text "null" when converted.
                if (acctListObj != null) {
                    accountName = String.valueOf(acctListObj.getAccounts().get(position).getAccountName());
                    accountNumber = "" + acctListObj.getAccounts().get(position).getAccountNumber();
                }
                String subjectStr = "";
                String bodyStr = "";
                // Only the feedback button fills the subject and body; taps on the address or the
                // icon leave both empty.
                if (v == btn_feedback) {
                    subjectStr = "Mobile App Feedback";
                    // "<br>" separates the lines of the body, and Uri.encode escapes it along with
                    // any spaces before it goes into the URI.
                    bodyStr = "Account Holder Name: " + accountName + "<br>Account Number: " + accountNumber;
                }
                String recipient = emailaddress.getText().toString();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Subject and body are encoded with Uri.encode, but the recipient is inserted
                // exactly as displayed.
                String data = "mailto:" + recipient +
                        "?subject=" + Uri.encode(subjectStr) +
                        "&body=" + Uri.encode(bodyStr);
                intent.setData(Uri.parse(data));
                startActivity(intent);
            } catch (ActivityNotFoundException ex)
            {
                // Only ActivityNotFoundException is caught here; this shows a message when no app
                // handles mailto.
                alertMessageValidations("There is no email client installed.");
            }
        }
    };

    /**
     * Opens any URL string through a view intent; the social listeners pass the raw config value
     * straight to this method.
     */
    private void openURL(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }
}
