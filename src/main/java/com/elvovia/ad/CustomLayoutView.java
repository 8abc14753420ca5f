package com.elvovia.ad;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.AdLayoutInfo;
import com.elvovia.ad.internal.ViewController;
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutElement;
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutSpec;
import com.elvovia.ad.internal.context.AdContext;

/**
 * The ad's video view: an AdPlayer shown in a TextureView, with the custom layout's elements
 * over it. Playback follows viewability.
 */
public class CustomLayoutView extends AdContainerView {

    public interface ElementTapListener {
        void onElementTap(@NonNull CustomLayoutElement element, int position);
    }

    /**
     * The view's tap listener; SwipeDismissListener reads the view and the element listener from
     * its fields.
     */
    public static final class TapHandler implements SwipeDismissListener.TapListener {
        @NonNull public final CustomLayoutView view;
        @NonNull public final ElementTapListener elementTapListener;

        TapHandler(@NonNull CustomLayoutView view, @NonNull ElementTapListener elementTapListener) {
            this.view = view;
            this.elementTapListener = elementTapListener;
        }
    }

    @NonNull public final AdPlayer player;
    @NonNull public final TapHandler tapHandler;
    @Nullable public ViewController controller;
    public int adState;

    public CustomLayoutView(
            @NonNull Context context,
            @NonNull AdContext adContext,
            @Nullable AdLayoutInfo adLayoutInfo,
            @NonNull Uri videoUri,
            @NonNull ElementTapListener elementTapListener) {
        super(context, adContext, adLayoutInfo);
        tapHandler = new TapHandler(this, elementTapListener);
        player = new AdPlayer(context, videoUri, this::updatePlayback);
        TextureView video = new TextureView(context);
        video.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
                if (player.state != AdPlayer.STATE_RELEASED) {
                    player.mediaPlayer.setSurface(new Surface(texture));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
                if (player.state != AdPlayer.STATE_RELEASED) {
                    player.mediaPlayer.setSurface(null);
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
            }
        });
        innerView.addView(video, innerView.childLayoutParams);
    }

    /**
     * The topmost element under the tap that is shown at the position, searched among root's
     * children and their own children; null when none is. x and y are this view's pixels, of
     * which the custom layout's region fills the whole.
     */
    @Nullable
    public CustomLayoutElement findElementAt(int position, @NonNull CustomLayoutElement root, float x, float y) {
        CustomLayoutSpec spec = customLayout;
        float scaleX = (float) getWidth() / spec.width;
        float scaleY = (float) getHeight() / spec.height;
        for (int i = root.children.size() - 1; i >= 0; i--) {
            CustomLayoutElement element = root.children.get(i);
            float left = (element.x - spec.x) * scaleX;
            float top = (element.y - spec.y) * scaleY;
            if (position < element.start || position >= element.end
                    || x < left || x >= left + element.width * scaleX
                    || y < top || y >= top + element.height * scaleY) {
                continue;
            }
            CustomLayoutElement inner = findElementAt(position, element, x, y);
            return inner != null ? inner : element;
        }
        return null;
    }

    @Override
    public void setAdState(int state) {
        adState = state;
    }

    @Override
    public void setMuted(boolean muted) {
        player.setMuted(muted);
    }

    @Override
    public int getPlayerState() {
        return player.state;
    }

    @Override
    public int getAdWidth() {
        return adContext.ad.size.width;
    }

    @Override
    public int getAdHeight() {
        return adContext.ad.size.height;
    }

    @Override
    public boolean isPlaying() {
        return player.state == AdPlayer.STATE_PLAYING;
    }

    @Override
    public boolean isCompleted() {
        return player.state == AdPlayer.STATE_COMPLETED;
    }

    @Override
    public boolean isPaused() {
        return player.state == AdPlayer.STATE_PAUSED;
    }

    @Override
    public boolean isReady() {
        return player.state >= AdPlayer.STATE_READY && player.state <= AdPlayer.STATE_COMPLETED;
    }

    // Plays while at least half of the view is visible, pauses otherwise.
    @Override
    public void updatePlayback() {
        if (getVisibleRatio() >= 0.5) {
            play();
        } else {
            pause();
        }
    }

    @Override
    public void play() {
        player.play();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void reset() {
        player.reset();
    }
}
