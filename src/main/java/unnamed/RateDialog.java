/*
 * Shows a title-less rate-this-app dialog with two text buttons. onCreate inflates the layout,
 * finds both buttons and then makes this dialog their click listener. A click on either stores the
 * answer under the "SetRateUs" preference, and the positive one also opens the app's Play Store
 * page before the dialog closes.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.R;
import android.support.v7.app.AppCompatDialog;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

public class RateDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Holds only the context; create passes the builder itself to the dialog, which keeps it but
     * reads nothing from it.
     */
    public static class Builder {
        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public RateDialog create() {
            return new RateDialog(context, this);
        }
    }

    public Builder builder;
    public Context context;

    public TextView negativeButton;
    public TextView positiveButton;

    public RateDialog(Context context, Builder builder) {
        super(context);
        this.context = context;
        this.builder = builder;
    }

    /**
     * Must run after onCreate has found both buttons, or the listener calls below throw
     * NullPointerException.
     */
    public final void setupListeners() {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.colorAccent, typedValue, true);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        //Handling dialog clicks
        if (view.getId() == research.visulizations.multiphotocollage.R.id.dialog_rating_button_negative) {
            RatingPrefs.saveBoolean(context, "SetRateUs", false);
            dismiss();
        } else if (view.getId() == research.visulizations.multiphotocollage.R.id.dialog_rating_button_positive) {
            // True is saved before the store is opened, so the answer is kept even if opening
            // fails.
            RatingPrefs.saveBoolean(context, "SetRateUs", true);
            openGooglePlay(context);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Initializing the layout
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before setContentView; the transparent window background
        // leaves only the layout's own drawn area visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The imported R is the design support library's, so the app's own resources are named
        // with their full package.
        setContentView(research.visulizations.multiphotocollage.R.layout.dialog_rate);

        this.negativeButton = findViewById(research.visulizations.multiphotocollage.R.id.dialog_rating_button_negative);
        this.positiveButton = findViewById(research.visulizations.multiphotocollage.R.id.dialog_rating_button_positive);

        setupListeners();
    }

    //Open this app's page in Google Play
    public final void openGooglePlay(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName() + "&hl=en");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

}
