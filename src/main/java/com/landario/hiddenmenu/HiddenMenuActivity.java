/*
 * Shows a hidden settings screen as a four-row list: two check rows hold the logging and vibrator
 * flags, one row mails a log dump, and one opens this app's system settings page. The check rows
 * read and write booleans in the hidden_menu preferences and copy them into static fields of
 * HiddenMenuData. The mail row works only while the logging flag is set. It writes logcat output
 * to a file in internal storage and shares it through a FileProvider. When the mail activity
 * returns RESULT_OK, the screen asks whether to turn logging off.
 */
package com.landario.hiddenmenu;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.common.Log;
import com.landario.common.PreferenceManager;
import com.landario.lobby.BaseActivity;
import com.landario.lobby.R;
import com.landario.lobby.databinding.ActivityHiddenBinding;
import com.landario.lobby.databinding.ActivityHiddenCardCheckBinding;
import com.landario.lobby.databinding.ActivityHiddenCardTextBinding;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HiddenMenuActivity extends BaseActivity
{
    public static final int REQUEST_PERMISSION = 2000;

    private ActivityHiddenBinding binding;
    /**
     * Holds this activity so the adapter's lambdas can use it as the Context.
     */
    private AppCompatActivity activity;

    private MenuAdapter adapter;

    /**
     * Both launchers are registered in onCreate, because AndroidX requires registration before the
     * activity is started; they cannot be created lazily on click.
     */
    private ActivityResultLauncher<Intent> emailLauncher;
    private ActivityResultLauncher<Intent> settingsLauncher;

    /**
     * logcat -d dumps the log and exits, but exec returns at once, so the file may still be
     * partial when its path is used. The path is returned even if exec fails.
     */
    private String startLogcat()
    {
        // The timestamp has second precision, so two dumps in the same second share one file name.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        // The file sits under getFilesDir. The getUriForFile call in sendLogEmail throws
        // IllegalArgumentException unless the provider's configured paths cover this directory.
        String filePath = activity.getFilesDir() + "/BleLobby_" +timeStamp+ ".txt";

        Log.d("fileName=" +filePath);

        try
        {
            // -d dumps the buffer and exits, -f writes to the file instead of stdout, and -v time
            // prefixes each line with its timestamp; the last two arguments are filter specs.
            Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-f", filePath, "-v", "time", "BleLobby", "*:*"});
        }
        catch (IOException e)
        {
            Log.e(e);
        }

        return filePath;
    }

    /**
     * Steps run in order: start the dump, share it through a FileProvider URI, launch the mail
     * intent, then clear the log buffer. The menu stays open for the mail result.
     */
    private void sendLogEmail()
    {
        String fileName = startLogcat();

        final File file = new File(fileName);
        // The authority is the package name plus .fileprovider and must match a provider declared
        // with that authority.
        final Uri uri = FileProvider.getUriForFile(activity, getPackageName() + ".fileprovider", file);

        final Intent itSend = new Intent(Intent.ACTION_SEND);
        itSend.setType("text/plain");
        // EXTRA_EMAIL takes a String array of recipients, here the fixed list in HiddenMenuData.
        itSend.putExtra(Intent.EXTRA_EMAIL, HiddenMenuData.emailRecipients);
        itSend.putExtra(Intent.EXTRA_SUBJECT, "BleLobby Log");
        itSend.putExtra(Intent.EXTRA_TEXT, "BleLobby Log");
        itSend.putExtra(Intent.EXTRA_STREAM, uri);

        try
        {
            // Targets one mail app by package. resolveActivity returns null when that app is not
            // installed, which sends control to the chooser branch.
            itSend.setPackage("com.google.android.gm");

            if (itSend.resolveActivity(activity.getPackageManager()) != null)
            {
                emailLauncher.launch(itSend);
            }
            else
            {
                // No such mail app: any app that sends mail may take it.
                itSend.setPackage(null);
                emailLauncher.launch(Intent.createChooser(itSend, "Send Email"));
            }
        }
        catch(NullPointerException e)
        {
            // A NullPointerException from the targeted launch falls back to a chooser.
            Log.e(e);
            emailLauncher.launch(Intent.createChooser(itSend, "Send Email"));
        }

        // log clear
        try
        {
            // The log buffer is cleared right after the mail activity is launched, without waiting
            // for its result.
            Runtime.getRuntime().exec(new String[] {"logcat", "-c"});
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        activity = this;

        binding = DataBindingUtil.setContentView(this, R.layout.activity_hidden);

        binding.hiddenRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // Binding rows reads the preferences and sets the static flags, so HiddenMenuData holds
        // the stored values once rows 0 and 3 have been shown.
        adapter = new MenuAdapter();
        binding.hiddenRecycler.setAdapter(adapter);

        emailLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // Only RESULT_OK triggers the prompt; any other result leaves logging on.
                // Confirming clears the flag in memory and in preferences and closes the menu,
                // while declining only dismisses the dialog.
                if (result.getResultCode() == RESULT_OK) {
                    showDialog(
                        "Do you want to Log diabled?",
                        dialog -> {
                            HiddenMenuData.USE_LOG_ENABLED = false;
                            PreferenceManager.getInstance().putBoolean(activity, HiddenMenuData.NAME_HIDDEN_MENU, HiddenMenuData.KEY_LOG_ENABLED, false);
                            finish();
                        },
                        dialog -> {
                            dialog.dismiss();
                        }
                    );
                    showToast("Send email to Northwind !!!");
                }
            }
        );

        // Returning from the settings screen needs no handling, so the result is ignored.
        settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
            }
        );
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    private class MenuAdapter extends RecyclerView.Adapter
    {
        /**
         * The order here fixes each row's position, and both getItemViewType and the position
         * switch in onBindViewHolder depend on it.
         */
        private String[] items = {
                "Log disable",
                "Send log to Northwind",
                "Go system setting",
                "Use vibrator"
        };

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            Log.v("viewType=" +viewType);

            // Type 0 inflates the card with a check box and type 1 the plain text card;
            // getItemViewType yields only these two.
            switch(viewType)
            {
                case 0:
                    ActivityHiddenCardCheckBinding checkBinding = ActivityHiddenCardCheckBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    return new CheckViewHolder(checkBinding);

                case 1:
                    ActivityHiddenCardTextBinding textBinding = ActivityHiddenCardTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    return new TextViewHolder(textBinding);

                default:
                    // Should never get here.
                    throw null;
            }
        }

        @Override
        public int getItemViewType(int position)
        {
            // Positions 0 and 3 are the check rows, and every other position is a text row.
            // Example: position 3 gives type 0, so onBindViewHolder casts its holder to
            // CheckViewHolder.
            switch (position)
            {
                case 0:
                case 3:
                    return 0;

                default:
                    return 1;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            Log.v("position=" +position);

            TextViewHolder textViewHolder = null;
            CheckViewHolder checkViewHolder = null;

            // Only the holder matching the view type is set and the other stays null, so each
            // position case below must use the matching holder.
            switch (holder.getItemViewType())
            {
                case 0:
                    checkViewHolder = (CheckViewHolder) holder;
                    break;

                default:
                    textViewHolder = (TextViewHolder) holder;
                    break;
            }

            switch (position)
            {
                case 0:
                {
                    // Defaults to false when nothing is stored. The static flag is overwritten
                    // from preferences each time this row is bound, so it follows the stored
                    // value.
                    boolean isLogEnabled = PreferenceManager.getInstance().getBoolean(activity, HiddenMenuData.NAME_HIDDEN_MENU, HiddenMenuData.KEY_LOG_ENABLED, false);
                    Log.i(HiddenMenuData.KEY_LOG_ENABLED +"=" +isLogEnabled);

                    if(isLogEnabled)
                    {
                        HiddenMenuData.USE_LOG_ENABLED = true;
                        checkViewHolder.binding.text.setText("Log enable");
                        checkViewHolder.binding.check.setChecked(true);
                    }
                    else
                    {
                        HiddenMenuData.USE_LOG_ENABLED = false;
                        checkViewHolder.binding.text.setText(items[position]);
                        checkViewHolder.binding.check.setChecked(false);
                    }

                    // Each toggle persists the new state at once. Turning logging on closes the
                    // menu; turning it off keeps the menu open.
                    checkViewHolder.binding.check.setOnCheckedChangeListener((btn, isChecked) -> {

                        HiddenMenuData.USE_LOG_ENABLED = isChecked;
                        PreferenceManager.getInstance().putBoolean(
                                activity,
                                HiddenMenuData.NAME_HIDDEN_MENU,
                                HiddenMenuData.KEY_LOG_ENABLED,
                                HiddenMenuData.USE_LOG_ENABLED
                        );
                        if (isChecked)
                        {
                            finish();
                            showToast("Log enabled.");
                        }
                        else
                        {
                            showToast("Log disabled.");
                        }
                    });
                } break;

                case 1:
                {
                    textViewHolder.binding.card.setOnClickListener(view -> {
                        // Reads the in-memory flag, which row 0's bind and check box keep in step
                        // with preferences.
                        if (!HiddenMenuData.USE_LOG_ENABLED)
                        {
                            showToast("Please check Log enable !!!");
                            return;
                        }
                        // Confirming dismisses the dialog and then builds and sends the log;
                        // declining only dismisses the dialog.
                        showDialog(
                                "Do you want to send an email to Northwind?",
                                dialog -> {
                                    dialog.dismiss();
                                    sendLogEmail();
                               },
                                DialogInterface::dismiss
                        );
                    });
                    textViewHolder.binding.text.setText(items[position]);
                } break;

                case 2:
                {
                    textViewHolder.binding.card.setOnClickListener(view -> {
                        final Intent intent = new Intent();
                        // Opens the system's app details page for this package, addressed by a URI
                        // with the package scheme and the package name as its scheme-specific
                        // part.
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        settingsLauncher.launch(intent);
                    });
                    textViewHolder.binding.text.setText(items[position]);
                } break;

                case 3:
                {
                    boolean useVibrator = PreferenceManager.getInstance().getBoolean(activity, HiddenMenuData.NAME_HIDDEN_MENU, HiddenMenuData.KEY_USE_VIBRATOR, false);
                    Log.i(HiddenMenuData.KEY_USE_VIBRATOR +"=" +useVibrator);

                    if (useVibrator)
                    {
                        HiddenMenuData.USE_VIBRATOR = true;
                        // substring(4) drops the first four characters of "Use vibrator", leaving
                        // "vibrator", so the label reads "enable vibrator" or "disable vibrator";
                        // renaming the item changes this cut.
                        checkViewHolder.binding.text.setText("enable " +items[position].substring(4));
                        checkViewHolder.binding.check.setChecked(true);
                    }
                    else
                    {
                        HiddenMenuData.USE_VIBRATOR = false;
                        checkViewHolder.binding.text.setText("disable " +items[position].substring(4));
                        checkViewHolder.binding.check.setChecked(false);
                    }

                    // Persists the vibrator flag under its own key, and turning it on also closes
                    // the menu.
                    checkViewHolder.binding.check.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        HiddenMenuData.USE_VIBRATOR = isChecked;
                        PreferenceManager.getInstance().putBoolean(
                                activity,
                                HiddenMenuData.NAME_HIDDEN_MENU,
                                HiddenMenuData.KEY_USE_VIBRATOR,
                                isChecked
                        );
                        if (isChecked)
                        {
                            finish();
                            showToast("Log enabled.");
                        }
                        else
                        {
                            showToast("Log disabled.");
                        }
                    });
                } break;
            }
        }

        @Override
        public int getItemCount()
        {
            // Four rows. An added row needs matching cases, because an unknown position gets type
            // 1 and the position switch binds nothing for it.
            return items.length;
        }

        private class CheckViewHolder extends RecyclerView.ViewHolder
        {
            ActivityHiddenCardCheckBinding binding;

            private CheckViewHolder(ActivityHiddenCardCheckBinding binding)
            {
                super(binding.getRoot());

                this.binding = binding;
            }
        }

        private class TextViewHolder extends RecyclerView.ViewHolder
        {
            ActivityHiddenCardTextBinding binding;

            private TextViewHolder(ActivityHiddenCardTextBinding binding)
            {
                super(binding.getRoot());

                this.binding = binding;
            }
        }
    }
}
