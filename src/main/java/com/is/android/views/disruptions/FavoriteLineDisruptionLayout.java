/*
 * Bell-icon toggle for subscribing to or unsubscribing from disruption alerts for one line. build
 * supplies the line, its favorite state and its id. setListener must be called before any click,
 * because a click forwards the add or remove request to the listener and sends an analytics event
 * through the tag manager. The layout does not flip its own state: the caller reports the outcome
 * through updateMenuIcon, which swaps the icon and the accessibility text.
 */
package com.is.android.views.disruptions;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calberio.sdktagmanager.SDKTagManager;
import com.calberio.sdktagmanager.events.Events;
import com.calberio.sdktagmanager.tags.BaseTag;
import com.is.android.R;
import com.is.android.domain.network.location.line.Line;

import java.util.Arrays;

import kotlin.Unit;

public class FavoriteLineDisruptionLayout extends LinearLayout {

    public interface FavoriteLineActionListener {
        void onFavoriteLineAdd(FavoriteLineDisruptionLayout layout, Line lineA);
        void onFavoriteLineRemove(FavoriteLineDisruptionLayout layout, Line lineA, String id);
    }

    /**
     * Set to true by every toggle and never reset in this class.
     */
    public boolean isToggle = false;

    private Line line = null;
    private String favoriteId = null;
    private boolean isFavorite = false;
    private FavoriteLineActionListener lineActionListener;
    private ImageView favoriteLineDisruptionAdd;
    private SDKTagManager tagManager;

    public FavoriteLineDisruptionLayout(Context context) {
        super(context);
        init(context);
    }

    public FavoriteLineDisruptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FavoriteLineDisruptionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.favorite_line_disruption_layout, this);
        favoriteLineDisruptionAdd = (ImageView) findViewById(R.id.favorite_disruption_button);
        favoriteLineDisruptionAdd.setImageResource(R.drawable.ic_bottom_bar_network_traffic);
    }

    public void build(Line line, boolean isFavorite, String id) {
        if (line == null) {
            // A null line only hides the button; the previously stored line, state and id are
            // kept.
            favoriteLineDisruptionAdd.setVisibility(GONE);
        } else {
            this.line = line;
            this.isFavorite = isFavorite;
            this.favoriteId = id;
            favoriteLineDisruptionAdd.setVisibility(VISIBLE);
            updateMenuIcon(isFavorite);
        }
    }

    public void setListener(FavoriteLineActionListener lineActionListener, SDKTagManager tagManager) {
        this.lineActionListener = lineActionListener;
        this.tagManager = tagManager;

        // The click listener sits on the whole layout, not only on the icon.
        setOnClickListener(v -> onFavoriteButtonOnClick());
    }

    private void onFavoriteButtonOnClick() {
        toggleFavorite();
    }

    public void toggleFavorite() {
        isToggle = true;
        // The request goes to the listener while isFavorite stays unchanged until updateMenuIcon
        // is called.
        if (isFavorite) {
            lineActionListener.onFavoriteLineRemove(this, line, favoriteId);
        } else {
            lineActionListener.onFavoriteLineAdd(this, line);
        }
        // The flag passed is the state before the tap, since nothing above changes it; true is
        // tagged as STATE_ON.
        tagFavorite(line, isFavorite);
    }

    private void tagFavorite(Line line, boolean isToggledFavorite) {
        tagManager.track(trackBuilder -> {
            trackBuilder.mixpanel(Events.SCHEDULES_FAV_LINE.getValue(), mixpanelTrackBuilder -> {
                // The extras carry the line's getSname value, its mode and the on/off state value.
                Events state = isToggledFavorite ? Events.STATE_ON : Events.STATE_OFF;
                mixpanelTrackBuilder.setExtras(Arrays.asList(
                        new BaseTag(Events.LINE.getValue(), line.getSname()),
                        new BaseTag(Events.LINE_CATEGORIE.getValue(), line.getMode()),
                        new BaseTag(Events.STATE.getValue(), state.getValue())
                ));
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    public void updateMenuIcon(boolean isFavorite) {
        this.isFavorite = isFavorite;
        if (this.isFavorite) {
            favoriteLineDisruptionAdd.setImageResource(R.drawable.ic_notifications_on);
            // The description names the action a tap would perform: unsubscribe when subscribed,
            // subscribe otherwise.
            setContentDescription(getContext().getString(R.string.disruption_alerte_unsubscribe));
        } else {
            favoriteLineDisruptionAdd.setImageResource(R.drawable.ic_notifications_off);
            setContentDescription(getContext().getString(R.string.disruption_alerte_subscribe));
        }
    }

    /**
     * Walks the ContextWrapper chain to the first AppCompatActivity and returns null when the
     * chain ends without one.
     */
    public AppCompatActivity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof AppCompatActivity) {
                return (AppCompatActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
