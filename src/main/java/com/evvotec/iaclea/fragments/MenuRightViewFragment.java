/*
 * Drives a side panel that swaps between several content screens inside one inflated layout: a
 * safety news web page, an area-information list, conference links and PDFs, an exhibit hall list,
 * an emergency contact list, and a grid of emergency resource tiles with a detail page.
 * onCreateView inflates the layout and wires the fixed controls once. The host then calls
 * updateContent with a menu button id, which goes through changeView to hide the previous panel,
 * show the new one and fill it. Rows either copy a raw PDF to external storage and hand it to a
 * viewer, open a link in WebViewActivity, or start a mail or call intent. rootView and
 * lastViewShown are shared by all of these, so onCreateView must run before updateContent.
 */
package com.evvotec.iaclea.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvotec.iaclea.R;
import com.evvotec.iaclea.WebViewActivity;
import com.evvotec.iaclea.adapters.Emergency2Adapter;
import com.evvotec.iaclea.adapters.FeedItemListAdapter;
import com.evvotec.iaclea.adapters.ServiceAdapter;
import com.evvotec.iaclea.brandedmodel.BrandedCampus;
import com.evvotec.iaclea.brandedmodel.BrandedData;
import com.evvotec.iaclea.brandedmodel.Emergency;
import com.evvotec.iaclea.feeds.FeedCallback;
import com.evvotec.iaclea.feeds.FeedsManager;
import com.evvotec.iaclea.listener.EmergencyItemSelectListener;
import com.evvotec.iaclea.managers.BrandingManager;
import com.evvotec.iaclea.model.Feed;
import com.evvotec.iaclea.model.FeedItem;
import com.evvotec.iaclea.model.Service;
import com.evvotec.iaclea.utils.DeviceUtils;
import com.evvotec.iaclea.utils.IntentHelper;
import com.evvotec.iaclea.utils.MediaUtil;
import com.evvotec.iaclea.utils.PixelDPUtil;
import com.evvotec.iaclea.utils.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the click listener for every emergency resource tile built in loadEmergencyData;
 * onClick tells them apart by their Integer tag.
 */
@SuppressLint("DefaultLocale")
public class MenuRightViewFragment extends Fragment implements View.OnClickListener {

    /**
     * Adapter of the area-information list; refreshResourceDesk calls notifyDataSetChanged on it
     * after a feed arrives.
     */
    FeedItemListAdapter resourcesListAdapter;
    private ListView resourcesList;
    private ListView chiefList;
    private ListView emergencyList;

    /**
     * Container for the emergency resource tiles. Its measured width and height set the grid cell
     * size, so it is only read inside a posted Runnable after layout.
     */
    private RelativeLayout layoutEmergencyResources;
    /**
     * Heading of the resource detail page, set in onClick from the tapped resource's Title in
     * upper case.
     */
    private TextView txtEmergencyResItemTitle;

    private ListView servicesList;
    /**
     * Inflated root from onCreateView; every later findViewById goes through it, so no panel
     * method may run before the view is created.
     */
    private View rootView;

    private ProgressBar progressBar;
    /**
     * Campus read once in onCreateView; its name, with HTML stripped, becomes the subject of mails
     * sent from the emergency list.
     */
    private BrandedCampus campus;
    /**
     * Emergency entries shown in the contact list; their count also decides the contact panel
     * height in relayoutContactInfoView.
     */
    private ArrayList<Emergency> emergencyArray;
    /**
     * Progress dialog shown while a resource-desk feed request runs; null whenever no dialog is
     * open.
     */
    private ProgressDialog dialog;

    /**
     * Contact-info panel, cached by changeView or looked up lazily by relayoutContactInfoView.
     */
    private View contactInfoView = null;

    /**
     * The one panel currently visible; changeView hides it before showing the next, and
     * unselectItems hides and clears it.
     */
    private View lastViewShown = null;
    /**
     * Emergency resource array, fetched on the first display of the resource grid. A non-null
     * value means the tiles already exist, so loadEmergencyData does not add them again.
     */
    private JSONArray emergencyResources = null;
    /**
     * Picks where the resource grid's back button returns to; changeView resets it to false on
     * every panel switch.
     */
    private boolean emergencyResourcesThroughSafetyInfo = false;

    private ListView mResourceDeskList;
    /**
     * Shared by the conference and exhibit lists, so it holds whichever of the two adapters was
     * built most recently.
     */
    private FeedItemListAdapter mResourcesAdapter;
    private ServiceAdapter mServicesAdapter;
    private ListView mServicesList;
    private ListView mExhibitList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clearing the field after dismissing makes a second call a no-op, so feedReceived and
     * feedError can both call this safely.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline here.
     * Needs the fragment to be attached, since the service is reached through getActivity.
     */
    private boolean checkConnection() {
        ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Wires only the controls that do not depend on the visible panel; the panel lists are filled
     * later by changeView.
     */
    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.home_rightview, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);

        campus = BrandingManager.getBrandedCampus(rootView.getContext());

        // JavaScript is enabled for the safety news page. The page loads only when the branded
        // data supplies a feed URL; otherwise the WebView stays empty.
        WebView wv = (WebView) rootView.findViewById(R.id.webView1);
        wv.getSettings().setJavaScriptEnabled(true);
        BrandedData brandedData = BrandingManager.getBrandedData(rootView.getContext());
        String safetyFeedUrl = brandedData.getSafetyNewsFeedUrl();
        if (safetyFeedUrl != null) {
            wv.loadUrl(safetyFeedUrl);
        }
        wv.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            // Loading the URL in the same view and returning true keeps link taps inside this
            // WebView. The progress bar is shown again for the new page and hidden in
            // onPageFinished.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progressBar.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                progressBar.setVisibility(View.GONE);
            }
        });

        resourcesList = (ListView) rootView.findViewById(R.id.resourcedesk_list);
        resourcesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, cast to int, must follow the item order built by
                // generateDataForAreaInfo: 0 opens the bundled map PDF, 1 opens the guide page in
                // WebViewActivity, and any other id opens the events PDF.
                int index = (int) id;
                if (index == 0) {
                    openPDFFile(R.raw.montreal_map);
                } else if (index == 1) {
                    Intent i = new Intent(getActivity(), WebViewActivity.class);
                    String urlString = "http://docs.tourisme-montreal.org/doc/tourisme-montreal-fr/official-tourist-guide-2014/2014050701#0";
                    i.putExtra(WebViewActivity.URL_PARAM, urlString);
                    startActivity(i);
                } else {
                    openPDFFile(R.raw.montreal_june_events);
                }
            }
        });

        // generateDataForAreaInfo always builds a fresh three-item feed, so in practice this
        // adapter is set every time the view is created.
        Feed resourceDeskfeed = generateDataForAreaInfo();
        if (resourceDeskfeed != null) {
            resourcesListAdapter = new FeedItemListAdapter(getActivity(), resourceDeskfeed.getItems());
            resourcesList.setAdapter(resourcesListAdapter);
        }

        Button bReqApp = (Button) rootView.findViewById(R.id.pref_button_mh);

        bReqApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is shown through the fragment manager with a tag. This is why
                // VersionNameDialog is a public static nested class: the manager must be able to
                // re-create it on its own.
                DialogFragment newFragment = new VersionNameDialog();
                newFragment.show(getFragmentManager(), "App Version");
            }
        });

        Button shareApp = (Button) rootView.findViewById(R.id.pref_button_campussentinel);
        shareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.brightpath.example/";
                // ACTION_VIEW with a web address lets the user's browser or any matching app open
                // the site.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        Button aboutApp = (Button) rootView.findViewById(R.id.pref_button_aboutapp);
        // The about button may be absent from the layout. The null check skips wiring instead of
        // failing; the notice view below is handled the same way.
        if (aboutApp != null) {
            aboutApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = "All access to and use of this App subject to Privacy Statement and governed by Terms of Use Agreement. &#169 2013 Brightpath Labs, Inc. All Rights Reserved. This mobile app, powered by Brightpath Labs, Inc., provides the campus community with campus crime statistics, safety resources, campus safety news and related information for this institution.<br/><br/>The raw crime statistics displayed comes from the US Department of Education, and is collected by the institution in accordance with the federal law known as the Clery Act (see Frequently Asked Questions). The app&apos;s methodology provides depth, dimension and ease of understanding to the data. Clery Act data alone should not be construed as an absolute indication of the safety and security of a campus. Several issues affect the data, including how institutions define surrounding public property; the university or college&apos;s access to crime data from local law enforcement; state and local laws on drugs, alcohol, and weapons; whether the school has its own sworn police service, or relies on local law enforcement; and the institution&apos;s enforcement policies and procedures, to name a few.<br/><br/>A portion of the development of the app&apos;s Resources Desk was supported by Grant No. 2010-DB-BX-K044 awarded by the Bureau of Justice Assistance to Northwind Consulting, LLC. The Bureau of Justice Assistance is a component of the Office of Justice Programs, which also includes the Bureau of Justice Statistics, the National Institute of Justice, the Office of Juvenile Justice and Delinquency Prevention, the SMART Office, and the Office for Victims of Crime.";

                    // Wrapping the text in a black font tag keeps it readable on light
                    // backgrounds; IntentHelper then shows it as HTML.
                    content = "<Font color=\"black\">" + content + "</font>";
                    IntentHelper.showHTMLContent(getActivity(), content);
                }
            });
        }
        /*
         * Show the app disclaimer in the web view
         */
        WebView tv = (WebView) rootView.findViewById(R.id.preferences_text);
        if (tv != null) {
            String data = "All access to and use of this App subject to Privacy Statement and governed by Terms of Use Agreement. &#169 2013 Brightpath Labs, Inc. All Rights Reserved. This mobile app, powered by Brightpath Labs, Inc., provides the campus community with campus crime statistics, safety resources, campus safety news and related information for this institution.<br/><br/>The raw crime statistics displayed comes from the US Department of Education, and is collected by the institution in accordance with the federal law known as the Clery Act (see Frequently Asked Questions). The app&apos;s methodology provides depth, dimension and ease of understanding to the data. Clery Act data alone should not be construed as an absolute indication of the safety and security of a campus. Several issues affect the data, including how institutions define surrounding public property; the university or college&apos;s access to crime data from local law enforcement; state and local laws on drugs, alcohol, and weapons; whether the school has its own sworn police service, or relies on local law enforcement; and the institution&apos;s enforcement policies and procedures, to name a few.<br/><br/>A portion of the development of the app&apos;s Resources Desk was supported by Grant No. 2010-DB-BX-K044 awarded by the Bureau of Justice Assistance to Northwind Consulting, LLC. The Bureau of Justice Assistance is a component of the Office of Justice Programs, which also includes the Bureau of Justice Statistics, the National Institute of Justice, the Office of Juvenile Justice and Delinquency Prevention, the SMART Office, and the Office for Victims of Crime.";
            // A fully transparent background lets the panel behind the notice show through the
            // WebView.
            tv.setBackgroundColor(Color.parseColor("#00000000"));
            data = "<Font color=\"black\">" + data + "</font>";

            // The text is given as HTML, so entities such as &#169 and <br/> are rendered; loadData
            // would read it as a URL and cut it at that '#'.
            tv.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
            tv.setVisibility(View.VISIBLE);
        }

        Button bFeedback = (Button) rootView.findViewById(R.id.pref_button_feedback);
        bFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recipient, subject and body come from string resources. The chooser lets the
                // user pick a mail app instead of relying on a default.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getResources().getString(
                        R.string.feedback_mail)});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_subject));
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.feedback_pref_text));

                startActivity(Intent.createChooser(emailIntent, "Send e-mail..."));
            }
        });

        Button bTerms = (Button) rootView.findViewById(R.id.pref_button_terms);
        bTerms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Terms and privacy each open a fixed destination through IntentHelper.goToUrl.
                IntentHelper.goToUrl(getActivity(), IntentHelper.TERMS);
            }

        });

        Button bPrivacy = (Button) rootView.findViewById(R.id.pref_button_privacy);
        bPrivacy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentHelper.goToUrl(getActivity(), IntentHelper.PRIVACY);
            }

        });

        emergencyList = (ListView) rootView.findViewById(R.id.contactinfo_list);
        emergencyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap looks the entry up again by position in the campus list and dials its
                // trimmed number directly, so row positions must line up with getEmergencies.
                Emergency emer = BrandingManager.getBrandedCampus(getActivity()).getEmergencies().get(position);
                String uri = "tel:" + emer.getNumber().trim();
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(uri));
                startActivity(intent);
            }
        });

        emergencyArray = BrandingManager.getBrandedCampus(getActivity()).getEmergencies();
        // The adapter's select callback sorts the trimmed contact string. A valid email starts a
        // mail with the campus name as subject and an empty body. A valid URL opens in
        // WebViewActivity. Anything else is passed to callPhone as a number.
        Emergency2Adapter adapter = new Emergency2Adapter(getActivity(), emergencyArray, new EmergencyItemSelectListener() {

            @Override
            public void onSelectEmergency(Emergency e) {

                String link = e.getNumber().trim();
                if (StringUtils.isValidEmail(link)) {
                    // Html.fromHtml decodes entities and drops tags in the campus name, so the
                    // mail subject is plain text.
                    sendEmail(link, Html.fromHtml(campus.getName()).toString(), "");
                } else if (StringUtils.isValidURL(link)) {
                    gotoURL(link);
                } else { // number
                    callPhone(link);
                }
            }
        });
        emergencyList.setAdapter(adapter);

        layoutEmergencyResources = (RelativeLayout) rootView.findViewById(R.id.layout_emergencyresources_content);

        WebView webViewEmergencyRes = (WebView) rootView.findViewById(R.id.webview_emergencyresource);
        // Transparent so the detail page text sits directly on the panel background.
        webViewEmergencyRes.setBackgroundColor(Color.parseColor("#00000000"));

        txtEmergencyResItemTitle = (TextView) rootView.findViewById(R.id.txt_emergency_res_item_title);

        Button bBackEmRes = (Button) rootView.findViewById(R.id.button_emres_back);
        bBackEmRes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from the resource grid returns to the conference panel when the flag is
                // set, and to the exhibit panel otherwise.
                if (emergencyResourcesThroughSafetyInfo) {
                    updateContent(R.id.buttonsafety);
                } else {
                    updateContent(R.id.buttonnotifications);
                }
            }
        });

        Button bBackEmResItem = (Button) rootView.findViewById(R.id.button_emres_item_back);
        bBackEmResItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the grid through internal id 1, then blanks the detail WebView so the
                // previous page is not seen when the next tile opens.
                updateContent(1);

                cleanEmergencyData();
            }
        });


        return rootView;
    }

    /**
     * Maps a menu button id to a panel layout. The literals 1 and 2 are internal ids for the
     * resource grid and the resource detail, used by this fragment's own back buttons and tile
     * taps. Any other id falls back to the preferences panel.
     */
    public void updateContent(int menuId) {
        switch (menuId) {
            case R.id.buttonnotifications:
                changeView(R.id.layout_exhibit);
                break;
            case R.id.buttonsafety:
                changeView(R.id.layout_conferenceinfo);
                break;
            case R.id.buttonsafetynews:
                changeView(R.id.layout_resourcedesk);
                break;
            case R.id.buttoncontactinfo:
                changeView(R.id.layout_contactinfo);
                break;
            case 1: // resource list screen
                changeView(R.id.layout_emergencyresources);
                break;
            case 2: // resource item screen
                changeView(R.id.layout_emergencyresourceitem);
                break;
            default:
                changeView(R.id.layout_preferences);
        }
    }

    /**
     * An id of 0 changes nothing. Otherwise the previous panel is hidden and the new one shown
     * before it is filled. The contact panel is resized each time, the resource grid is built only
     * on first use, and the conference and exhibit lists get new adapters on every visit.
     */
    private void changeView(int viewId) {
        if (viewId != 0) {
            if (lastViewShown != null) {
                lastViewShown.setVisibility(View.GONE);
            }
            lastViewShown = rootView.findViewById(viewId);
            lastViewShown.setVisibility(View.VISIBLE);
            if (viewId == R.id.layout_contactinfo) {
                // The panel is cached first so the posted relayout Runnable targets the panel that
                // was just shown.
                contactInfoView = lastViewShown;
                relayoutContactInfoView();
            } else if (viewId == R.id.layout_emergencyresources) {
                loadEmergencyData();
            } else if (viewId == R.id.layout_conferenceinfo) {
                loadDataRelatedToConferenceInfo();
            } else if (viewId == R.id.layout_exhibit) {
                loadDataRelatedToExhibitHall();
            }

            emergencyResourcesThroughSafetyInfo = false;
        }
    }

    /**
     * Rebuilt on each visit. A tap uses the row id as an index into the feed captured here and
     * opens that item's link, so ids must run 0 and 1 in list order.
     */
    private void loadDataRelatedToExhibitHall() {
        mExhibitList = (ListView) rootView.findViewById(R.id.exhibit_list);
        final Feed feed = generateDataForExhibitHall();
        if (feed != null) {
            mResourcesAdapter = new FeedItemListAdapter(getActivity(), feed.getItems());
            mExhibitList.setAdapter(mResourcesAdapter);

            mExhibitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    int index = (int) id;

                    Intent i = new Intent(getActivity(), WebViewActivity.class);
                    String urlString = feed.getItems().get(index).getLink();
                    i.putExtra(WebViewActivity.URL_PARAM, urlString);
                    startActivity(i);
                }
            });


        }
    }


    /**
     * Fills two lists on each visit: the conference items, whose rows open PDFs or web pages, and
     * the event rows, which all open PDFs.
     */
    private void loadDataRelatedToConferenceInfo() {
        mResourceDeskList = (ListView) rootView.findViewById(R.id.conferences_list);
        final Feed feed = generateDataForConferences();
        if (feed != null) {
            mResourcesAdapter = new FeedItemListAdapter(getActivity(), feed.getItems());
            mResourceDeskList.setAdapter(mResourcesAdapter);

            mResourceDeskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    int index = (int) id;
                    // Ids 2 to 6 are rows whose content ships as raw PDFs. Each is copied to a
                    // fixed file name on external storage and then opened; for example, id 3 is
                    // written as floorplan.pdf. All other ids open the String tag carried by the
                    // tapped row view in WebViewActivity.
                    if (index == 2 || index == 3 || index == 4 || index == 5 || index == 6) {
                        InputStream in = null;
                        String filePath = "";
                        if (index == 2) {
                            in = getResources().openRawResource(R.raw.hotelinfo);
                            filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "hotelinfo" + ".pdf";
                        } else if (index == 3) {
                            in = getResources().openRawResource(R.raw.floorplan);
                            filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "floorplan" + ".pdf";
                        } else if (index == 4) {
                            in = getResources().openRawResource(R.raw.sponsors);
                            filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "sponsors" + ".pdf";
                        } else if (index == 5) {
                            in = getResources().openRawResource(R.raw.aboutapp);
                            filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "aboutapp" + ".pdf";
                        } else if (index == 6) {
                            in = getResources().openRawResource(R.raw.exhibitschedule);
                            filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "exhibitschedule" + ".pdf";
                        }

                        // The copy must finish before the intent is sent, because the viewer app
                        // reads the file from external storage and cannot reach the app's raw
                        // resources.
                        MediaUtil.copyFile(in, filePath);
                        File file = new File(filePath);
                        try {
                            Uri uri = Uri.fromFile(file);
                            Intent target = new Intent(Intent.ACTION_VIEW);
                            target.setDataAndType(uri, "application/pdf");
                            target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(target);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), "You don't have any apps to view this pdf file.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent i = new Intent(getActivity(), WebViewActivity.class);
                        String urlString = (String) v.getTag();
                        i.putExtra(WebViewActivity.URL_PARAM, urlString);
                        startActivity(i);
                    }
                }
            });
        }

        // Event rows come from generateDataForEvents in the order that the id mapping below
        // expects.
        ArrayList<Service> servicesFeed = generateDataForEvents();
        mServicesList = (ListView) rootView.findViewById(R.id.events_list);
        mServicesAdapter = new ServiceAdapter(getActivity(),
                R.layout.service_item, servicesFeed);
        mServicesList.setAdapter(mServicesAdapter);

        mServicesList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view,
                                            int position,
                                            long id) {

                        int resourceId;

                        // Ids 0 to 3 each pick their own PDF, and every other id falls back to the
                        // poster. The fifth row therefore opens the poster file.
                        if (id == 0) {
                            resourceId = R.raw.action;
                        } else if (id == 1) {
                            resourceId = R.raw.host;
                        } else if (id == 2) {
                            resourceId = R.raw.golf;
                        } else if (id == 3) {
                            resourceId = R.raw.torch;
                        } else {
                            resourceId = R.raw.poster;
                        }

                        InputStream in = getResources().openRawResource(resourceId);
                        // The copied file is named after the numeric resource id, with no
                        // extension; the viewer learns the type from the intent instead.
                        String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + resourceId;

                        MediaUtil.copyFile(in, filePath);
                        File file = new File(filePath);
                        try {
                            Uri uri = Uri.fromFile(file);
                            Intent target = new Intent(Intent.ACTION_VIEW);
                            target.setDataAndType(uri, "application/pdf");
                            target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(target);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), "You don't have any apps to view this pdf file.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    /**
     * Resizes the contact panel to fit its list. The height is the title height plus 10dp, plus
     * 140dp for every two entries rounded up with a 330dp minimum, plus 20dp. For example, 5
     * entries give ceil(2.5) = 3 rows, or 420dp. With 3 entries, 280dp is raised to 330dp, and an
     * empty list also gets 330dp.
     */
    private void relayoutContactInfoView() {
        if (contactInfoView == null) {
            contactInfoView = rootView.findViewById(R.id.layout_contactinfo);
        }

        // Posting defers the work until after layout, so the title's getMeasuredHeight returns a
        // real value instead of 0.
        contactInfoView.post(new Runnable() {
            @Override
            public void run() {
                Log.d("original height", contactInfoView.getMeasuredHeight() + "");

                // The new params copy the current ones, so width and other fields stay as they are
                // and only the height changes.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(contactInfoView.getLayoutParams());

                RelativeLayout layoutTitle = (RelativeLayout) contactInfoView.findViewById(R.id.layout_title);
                int titleHeight = layoutTitle.getMeasuredHeight() + DeviceUtils.convertDPToPix(rootView.getContext(), 10);

                int listViewHeight = DeviceUtils.convertDPToPix(rootView.getContext(), 140) * (int) Math.ceil(emergencyArray.size() * 0.5);
                if (listViewHeight < DeviceUtils.convertDPToPix(rootView.getContext(), 330)) {
                    listViewHeight = DeviceUtils.convertDPToPix(rootView.getContext(), 330);
                }

                int height = titleHeight + listViewHeight + DeviceUtils.convertDPToPix(rootView.getContext(), 20);
                layoutParams.height = height;

                contactInfoView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Loading about:blank empties the detail WebView so no stale resource text remains.
     */
    private void cleanEmergencyData() {
        WebView webViewEmergencyRes = (WebView) rootView.findViewById(R.id.webview_emergencyresource);
        webViewEmergencyRes.loadUrl("about:blank");
    }

    /**
     * Builds the emergency resource tiles only once. Later visits find emergencyResources set and
     * skip this block, leaving the earlier tiles in the container.
     */
    private void loadEmergencyData() {
        if (emergencyResources == null) {
            emergencyResources = BrandingManager.getBrandedCampus(getActivity()).getEmergencyResources();

            // Posted so the container has its final width and height; before layout both would be
            // 0 and every cell would collapse.
            layoutEmergencyResources.post(new Runnable() {
                @Override
                public void run() {
                    int N = emergencyResources.length();
                    // The tiles form two rows with colN = ceil(N / 2) columns, and the first colN
                    // tiles fill the top row. For N = 5, colN = 3, so each cell is one third of
                    // the width and half the height; tiles 0 to 2 sit on top and tiles 3 and 4 sit
                    // below at left offsets 0 and one cell. With N = 0 the loop does nothing and
                    // only the horizontal divider is added.
                    int colN = (int) Math.ceil(N * 0.5); // Number of columns per row
                    float cellWidth = layoutEmergencyResources.getWidth() / (float) colN;
                    float cellHeight = layoutEmergencyResources.getHeight() * 0.5f;

                    for (int i = 0; i < N; i++) {
                        int row = i < colN ? 0 : 1; // 0: first row. Else: back row
                        try {
                            JSONObject itemRes = emergencyResources.getJSONObject(i);

                            ImageButton btn = new ImageButton(getActivity());

                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) cellWidth, (int) cellHeight);

                            layoutParams.leftMargin = (int) ((i % colN) * cellWidth);
                            layoutParams.topMargin = (int) cellHeight * row;

                            // The Image field names a drawable that MediaUtil resolves to a
                            // resource id. A missing or bad field throws JSONException, which
                            // skips only that tile and its divider.
                            String imgRes = itemRes.getString("Image");
                            int resId = MediaUtil.getDrawableId(imgRes);

                            btn.setLayoutParams(layoutParams);
                            btn.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            btn.setImageDrawable(getResources().getDrawable(resId));
                            btn.setBackgroundResource(0);
                            btn.setOnClickListener(MenuRightViewFragment.this);
                            // The tag stores the tile's index into emergencyResources; onClick
                            // reads it back to find the item.
                            btn.setTag(i);

                            layoutEmergencyResources.addView(btn);

                            // Add vertical line
                            if (i < colN - 1) {
                                // Vertical dividers follow each of the first colN - 1 columns.
                                // Each is 20dp wide, its right edge sits on the column boundary,
                                // and it spans both rows. For N = 5 there are two dividers, ending
                                // at one and two cell widths.
                                ImageView imvLine = new ImageView(getActivity());
                                imvLine.setScaleType(ImageView.ScaleType.FIT_XY);
                                imvLine.setFocusable(false);

                                imvLine.setImageDrawable(getResources().getDrawable(R.drawable.img_emergencyres_vert_line));

                                RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                                        (int) PixelDPUtil.convertDpToPixel(20, getActivity()), (int) cellHeight * 2);

                                lineParams.leftMargin = (int) ((i + 1) * cellWidth - PixelDPUtil.convertDpToPixel(20, getActivity()));
                                lineParams.topMargin = 0;

                                imvLine.setLayoutParams(lineParams);

                                layoutEmergencyResources.addView(imvLine);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Horizontal line
                    ImageView imvLine = new ImageView(getActivity());
                    imvLine.setScaleType(ImageView.ScaleType.FIT_XY);
                    imvLine.setFocusable(false);

                    imvLine.setImageDrawable(getResources().getDrawable(R.drawable.img_emergencyres_horz_line));

                    RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, (int) PixelDPUtil.convertDpToPixel(20, getActivity()));

                    lineParams.leftMargin = 0;
                    // Setting the top at cellHeight minus 10dp centres the 20dp horizontal divider
                    // on the boundary between the two rows.
                    lineParams.topMargin = (int) (cellHeight - PixelDPUtil.convertDpToPixel(10, getActivity()));

                    imvLine.setLayoutParams(lineParams);

                    layoutEmergencyResources.addView(imvLine);
                }
            });
        }
    }

    /**
     * After this no panel is remembered, so the next changeView only shows its target and hides
     * nothing.
     */
    public void unselectItems() {
        if (lastViewShown != null) {
            lastViewShown.setVisibility(View.GONE);
        }
        lastViewShown = null;
    }


    /**
     * The chooser lets the user pick a mail app. A null body leaves EXTRA_TEXT unset, while the
     * empty string used by the emergency list is still added.
     */
    private void sendEmail(String recipient, String subject, String body) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{recipient});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        if (body != null) {
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        }

        startActivity(Intent.createChooser(emailIntent, "Send e-mail..."));
    }

    /**
     * ACTION_CALL dials at once rather than opening the dialler, which needs the CALL_PHONE
     * permission.
     */
    private void callPhone(String number) {

        final String uri = "tel:" + number;
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    private void gotoURL(String link) {
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra(WebViewActivity.URL_PARAM, link);
        startActivity(i);
    }

    /**
     * Checks the connection first; when offline it only shows a toast and sends no request. The
     * callbacks arrive in order: feedRequested opens the progress dialog, then feedReceived or
     * feedError closes it. Only feedReceived refreshes the area list.
     */
    private void refreshResourceDesk() {
        if (checkConnection()) {
            FeedsManager fm = new FeedsManager(getActivity());
            fm.requestResourceDeskFeed(new FeedCallback() {
                @Override
                public void feedRequested() {
                    dialog = ProgressDialog.show(getActivity(), "", "Loading. Please wait...");
                }

                @Override
                public void feedReceived() {
                    dismissDialog();
                    resourcesListAdapter.notifyDataSetChanged();
                }

                @Override
                public void feedError() {
                    dismissDialog();
                }
            });

        } else {
            Toast.makeText(getActivity(), "There is no internet connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns a resource's Content array into HTML, recursing into nested objects. Each object
     * element adds its Title as a paragraph, followed by its own Content. A string element fails
     * getJSONObject and is added as a list item instead. For example, ["a","b"] gives
     * <ul><li>a</li><li>b</li></ul>, and [{"Title":"T","Content":["x"]}] gives
     * <p>T</p><ul><li>x</li></ul>. An item with no Content yields "".
     */
    private String htmlPresentationForEmergencyResourceItem(JSONObject item) {
        String ret = "";
        boolean hasTitle = false;

        JSONArray arr = null;
        try {
            arr = item.getJSONArray("Content");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (arr != null && arr.length() != 0) {
            for (int j = 0; j < arr.length(); j++) {
                try {
                    JSONObject subItem = arr.getJSONObject(j);

                    // Once any element of this level is an object, the flag stays set, and that
                    // level's string items are not wrapped in a <ul>.
                    hasTitle = true;

                    ret += "<p>" + subItem.getString("Title") + "</p>";

                    ret += htmlPresentationForEmergencyResourceItem(subItem);
                } catch (JSONException e) {
                    try {
                        String value = arr.getString(j);
                        ret += "<li>" + value + "</li>";
                    } catch (JSONException e1) {

                    }
                }
            }

            if (!hasTitle) // has Content only.
            {
                ret = "<ul>" + ret + "</ul>"; // Make as a list
            }
        }

        return ret;
    }

    @SuppressLint("DefaultLocale")
	@Override
    public void onClick(View v) {
        // The tag is the tile index set in loadEmergencyData; indexes past the end of the array
        // are ignored.
        Integer i = (Integer) v.getTag();
        if (i < emergencyResources.length()) {
            try {
                JSONObject itemRes = emergencyResources.getJSONObject(i);
                txtEmergencyResItemTitle.setText(itemRes.getString("Title").toUpperCase());

                // The inline style sets font, size, colour and line spacing for the detail text
                // and keeps the page background transparent.
                String css = "<head>  <style>"
                        + "      body{"
                        + "font-family:Arial;"
                        + "font-weight:bold;"
                        + "font-size:25px;"
                        + "color:#5f5f5f;"
                        + "line-height: 2;" +

                        "}  </style></head><body style='background-color: transparent;'>";
                String html = "<html>" + css + htmlPresentationForEmergencyResourceItem(itemRes) + "</body></html>";

                WebView webView = (WebView) rootView.findViewById(R.id.webview_emergencyresource);
                // The page is loaded before switching screens, so the detail view appears with its
                // content already requested.
                webView.loadDataWithBaseURL("http://localhost", html, "text/html", "utf-8", null);

                updateContent(2); // Switch to resource item screen
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The message combines the installed package's version name with a build label from a string
     * resource. If the package is not found, the version shows the literal text null. The OK
     * listener is empty because an AlertDialog button already closes the dialog.
     */
    @SuppressLint("ValidFragment")
    public static class VersionNameDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String versionName;
            String jenkinsRunNumber = "Build: " + getString(R.string.jenkins_run_number);
            try {
                versionName = "Version: " + getActivity().getApplicationContext().getPackageManager().getPackageInfo(getActivity().getApplicationContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e1) {
                versionName = "null";
                e1.printStackTrace();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(versionName + "\n" + jenkinsRunNumber).setCancelable(true).setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            return builder.create();
        }
    }

    /**
     * The item order must match the area list click handler: 0 is the map PDF, 1 is the guide page
     * and 2 is the events PDF. The links stay empty because that handler does not read them.
     */
    private Feed generateDataForAreaInfo() {
        Feed feed = new Feed();
        FeedItem map = new FeedItem();
        map.setTitle("Map of Montreal");
        map.setFeed(feed);
        map.setLink("");

        FeedItem guide = new FeedItem();
        guide.setTitle("Montreal Tourism Guide");
        guide.setFeed(feed);
        guide.setLink("");

        FeedItem events = new FeedItem();
        events.setTitle("Montreal June Events");
        events.setFeed(feed);
        events.setLink("");

        ArrayList<FeedItem> items = new ArrayList<FeedItem>();
        items.add(map);
        items.add(guide);
        items.add(events);

        feed.setItems(items);
        return feed;
    }

    /**
     * Copies the raw resource to external storage under its numeric id, then asks any PDF viewer
     * to show it; without a viewer, a toast is shown.
     */
    private void openPDFFile(int resourceId) {
        InputStream in = getResources().openRawResource(resourceId);
        String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + resourceId;

        MediaUtil.copyFile(in, filePath);
        File file = new File(filePath);
        try {
            Uri uri = Uri.fromFile(file);
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.setDataAndType(uri, "application/pdf");
            target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(target);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "You don't have any apps to view this pdf file.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Five events whose positions match the id mapping in the events click handler: ids 0 to 3 get
     * their own PDF, and the last one uses the poster. Their URLs stay empty because that handler
     * opens raw PDFs only.
     */
    private ArrayList<Service> generateDataForEvents() {
        ArrayList<Service> items = new ArrayList<Service>();
        Service auction = new Service();
        auction.setTitle("Harborview Silent Auction");
        auction.setUrl("");

        Service host = new Service();
        host.setTitle("Harborview Host Event");
        host.setUrl("");

        Service golf = new Service();
        golf.setTitle("Harborview Annual Golf Scramble");
        golf.setUrl("");

        Service torch = new Service();
        torch.setTitle("Harborview Annual Torch Run");
        torch.setUrl("");

        Service night = new Service();
        night.setTitle("Saturday Night of Entertainment");
        night.setUrl("");

        items.add(auction);
        items.add(host);
        items.add(golf);
        items.add(torch);
        items.add(night);

        return items;
    }

    /**
     * Eight conference items whose positions matter to the click handler. Positions 2 to 6 are
     * served from raw PDFs, so their links here are not used by that handler. Positions 0, 1 and 7
     * open the row view's tag instead.
     */
    private Feed generateDataForConferences() {
        Feed feed = new Feed();
        FeedItem schedule = new FeedItem();
        schedule.setTitle("Schedule");
        schedule.setDescription("");
        schedule.setLink("http://harborview.brightpath.example/mobilepages/schedule.html");
        schedule.setPubDate("");
        schedule.setFeed(feed);

        FeedItem alerts = new FeedItem();
        alerts.setTitle("Conference Alerts");
        alerts.setDescription("");
        alerts.setLink("http://harborview.brightpath.example/mobile/timely_warnings");
        alerts.setPubDate("");
        alerts.setFeed(feed);

        FeedItem hotelinfo = new FeedItem();
        hotelinfo.setTitle("Hotel Information");
        hotelinfo.setDescription("");
        hotelinfo.setLink("file:///android_asset/hotelinformation.html");
        hotelinfo.setPubDate("");
        hotelinfo.setFeed(feed);

        FeedItem floorplan = new FeedItem();
        floorplan.setTitle("Hilton Hotel Floor Plan");
        floorplan.setDescription("");
        floorplan.setLink("file:///android_asset/floorplan.pdf");
        floorplan.setPubDate("");
        floorplan.setFeed(feed);

        FeedItem sponsors = new FeedItem();
        sponsors.setTitle("Sponsors");
        sponsors.setDescription("");
        sponsors.setLink("file:///android_asset/sponsors.pdf");
        sponsors.setPubDate("");
        sponsors.setFeed(feed);

        FeedItem about = new FeedItem();
        about.setTitle("About this App");
        about.setDescription("");
        about.setLink("file:///android_asset/aboutapp.pdf");
        about.setPubDate("");
        about.setFeed(feed);

        FeedItem exhibitschedule = new FeedItem();
        exhibitschedule.setTitle("Exhibit Hall Schedule");
        exhibitschedule.setDescription("");
        exhibitschedule.setLink("file:///android_asset/exhibitschedule.pdf");
        exhibitschedule.setPubDate("");
        exhibitschedule.setFeed(feed);

        FeedItem webpage = new FeedItem();
        webpage.setTitle("Harborview Conference Webpage");
        webpage.setDescription("");
        webpage.setLink("http://harborview.brightpath.example/mobilepages/area-information.html");
        webpage.setPubDate("");
        webpage.setFeed(feed);

        ArrayList<FeedItem> items = new ArrayList<FeedItem>();
        items.add(schedule);
        items.add(alerts);
        items.add(hotelinfo);
        items.add(floorplan);
        items.add(sponsors);
        items.add(about);
        items.add(exhibitschedule);
        items.add(webpage);

        feed.setItems(items);
        return feed;
    }

    /**
     * Two exhibit items whose list positions are used as indexes by the exhibit click handler to
     * find the link to open.
     */
    private Feed generateDataForExhibitHall() {
        Feed feed = new Feed();

        FeedItem exhibitor = new FeedItem();
        exhibitor.setTitle("Exhibitor List");
        exhibitor.setLink("http://chirpe.com/ExhibitorList.aspx?EVENTID=2841");
        exhibitor.setFeed(feed);

        FeedItem floor = new FeedItem();
        floor.setTitle("Floor Plan");
        floor.setLink("http://chirpe.com/Floorplan.aspx?EventID=2258 ");
        floor.setFeed(feed);

        ArrayList<FeedItem> items = new ArrayList<FeedItem>();
        items.add(exhibitor);
        items.add(floor);

        feed.setItems(items);
        return feed;
    }

}
