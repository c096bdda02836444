/*
 * Builds the text panel from the panel_text layout and forwards its controls to the collage view
 * held in shadow. Each text edit replaces the collage's whole text, the alpha bar goes to
 * TextAlphaSeekListener, the toggle goes to TraceToggleClickListener, and a palette of swatches
 * goes to a SideTraceColorListener built on this panel. shadow is not set here, so the owner has
 * to assign it before the first edit reaches afterTextChanged.
 */
package research.visulizations.multiphotocollage.data.bg;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import research.visulizations.multiphotocollage.R;

import unnamed.ColorListener;
import unnamed.LookupTables;
import unnamed.SideTraceColorListener;
import unnamed.TextAlphaSeekListener;
import unnamed.TraceToggleClickListener;

/**
 * The text panel: what is typed is drawn on the collage by its shadow view. An alpha bar, a side
 * traces toggle and a palette for the traces' colour change how.
 */
public class BasicShadowView extends LinearLayout implements TextWatcher, View.OnClickListener {
    public FreeCollageView shadow;
    public final View traceToggle;
    public final ViewGroup traceLayer;
    public boolean sideTracesEnabled;
    public final ColorListener colorListener = new SideTraceColorListener(this);

    public BasicShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.panel_text, this);
        ((EditText) findViewById(R.id.textInput)).addTextChangedListener(this);
        ((SeekBar) findViewById(R.id.textAlpha)).setOnSeekBarChangeListener(new TextAlphaSeekListener(this));
        traceToggle = findViewById(R.id.traceToggle);
        traceToggle.setOnClickListener(new TraceToggleClickListener(this));
        traceLayer = (ViewGroup) findViewById(R.id.traceLayer);
        // Swatch side is 36 density-independent pixels, e.g. 108 px on a density-3 screen; the 4
        // px margins are raw pixels.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        // One swatch for each LookupTables colour, added in index order.
        for (int i = 0; i < LookupTables.count; i++) {
            View swatch = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(4, 4, 4, 4);
            swatch.setLayoutParams(params);
            swatch.setBackgroundColor(LookupTables.getColor(i));
            // The colour is kept as the tag so onClick can read it back without another lookup.
            swatch.setTag(LookupTables.getColor(i));
            swatch.setOnClickListener(this);
            traceLayer.addView(swatch);
        }
    }

    public static FreeCollageView getShadow(BasicShadowView view) {
        return view.shadow;
    }

    public static View getTraceToggle(BasicShadowView view) {
        return view.traceToggle;
    }

    public static View getTraceLayer(BasicShadowView view) {
        return view.traceLayer;
    }

    /**
     * A palette swatch, its colour in its tag.
     */
    @Override
    public void onClick(View swatch) {
        // The swatches built in the constructor register this listener and carry their boxed
        // colour as tag, so the cast reads back that colour.
        colorListener.onColorSelected((Integer) swatch.getTag());
    }

    @Override
    public void afterTextChanged(Editable text) {
        // The whole text is sent on each edit, so clearing the field sends an empty string and the
        // collage drops its text drawer.
        shadow.setText(text.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
