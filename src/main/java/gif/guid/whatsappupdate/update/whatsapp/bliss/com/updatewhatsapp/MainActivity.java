/*
 * Shows the latest WhatsApp version read from the web beside the version installed on the device,
 * and lets the user start an update from a floating button. onCreate inflates the layout, binds
 * views and ads through initViews, then wires the button and the pull-to-refresh gesture. onResume
 * and every refresh start a fresh UpdateChecker.UpdateCheckTask, which fills the latest-version
 * text, the toolbar subtitle and the button once its fetch ends, while the installed version is
 * written at once. Each network action first asks AppUtils about connectivity and shows an offline
 * notice instead when there is none.
 */
package gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.helpers.AppUtils;
import gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.helpers.UpdateChecker;
import gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.helpers.UserActions;
import gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.helpers.WhatsAppPackage;

public class MainActivity extends AppCompatActivity
{
    private TextView latestVersionText;
    private TextView installedVersionText;
    private TextView subtitleText;
    private FloatingActionButton fab;
    private SwipeRefreshLayout swipeRefresh;
    private AdView adView;
    /**
     * Created and loaded in setupAds and read by the banner listener set up there.
     */
    private InterstitialAd interstitialAd;

    /**
     * Must run after setContentView, since each lookup searches the inflated layout, and before
     * onCreate adds listeners; setupAds is called last because it needs adView.
     */
    private void initViews() {
        latestVersionText = findViewById(R.id.whatsapp_latest_version);
        installedVersionText = findViewById(R.id.whatsapp_installed_version);
        subtitleText = findViewById(R.id.toolbar_subtitle);
        fab = findViewById(R.id.fab);
        swipeRefresh = findViewById(R.id.swipeContainer);
        adView = findViewById(R.id.adView);

        setupAds();
    }

    /**
     * Reads the installed version synchronously from the package manager, falling back to a
     * not-installed message.
     */
    private void updateInstalledVersion() {
        if (WhatsAppPackage.isInstalled(this)) {
            installedVersionText.setText(WhatsAppPackage.getInstalledAppVersion(this));
        } else {
            installedVersionText.setText(getResources().getString(R.string.whatsapp_not_installed));
        }
    }

    private void setupAds() {
        // One request is shared by the banner and the interstitial.
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.add_Interstitial));
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
            }
        });
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void b() {
                super.b();
            }

            @Override
            public void c() {
            }

            @Override
            public void a() {
                if (interstitialAd.a()) {
                    interstitialAd.b();
                }
            }

            @Override
            public void d() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // fab and swipeRefresh stay null until this runs, so the listener calls below depend on
        // it.
        initViews();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isNetworkAvailable(MainActivity.this)) {
                    AppUtils.showNoInternetDialog(MainActivity.this);
                } else if (AppUtils.isNetworkAvailable(MainActivity.this)) {
                    UserActions.updateWhatsApp(MainActivity.this);
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!AppUtils.isNetworkAvailable(MainActivity.this)) {
                    AppUtils.showConnectionError(MainActivity.this);
                    swipeRefresh.setRefreshing(false);
                } else {
                    // A new task per refresh, since an AsyncTask instance can be executed only
                    // once.
                    new UpdateChecker.UpdateCheckTask(MainActivity.this, latestVersionText, subtitleText, fab).execute();

                    updateInstalledVersion();
                    // The spinner is cleared right after the task starts, not when it finishes,
                    // because the fetch runs in the background.
                    swipeRefresh.setRefreshing(false);
                }
            }
        });


        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Donate falls through to the superclass result, while share reports the item as handled.
        if (id == R.id.action_donate) {
            UserActions.donate(this);
        } else if (id == R.id.action_share) {
            AppUtils.shareApp(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate and on return from the settings screen opened by the
        // offline dialog, so the check repeats then.
        if (!AppUtils.isNetworkAvailable(MainActivity.this)) {
            AppUtils.showNoInternetDialog(MainActivity.this);
        } else if (AppUtils.isNetworkAvailable(MainActivity.this)) {
            new UpdateChecker.UpdateCheckTask(MainActivity.this, latestVersionText, subtitleText, fab).execute();
            updateInstalledVersion();
        }
    }


}
