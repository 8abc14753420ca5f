package net.nend.android.b.c.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.buongiorno.wrapper.StartActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.nend.android.NendAdMraidContentCheckListener;
import net.nend.android.NendAdMraidProvider;
import net.nend.android.b.d.d.ParcelableAd;
import net.nend.android.b.e.CacheFolder;
import net.nend.android.internal.ui.activities.mraid.MraidActivity;
import net.nend.android.internal.utilities.FileUtils;

/**
 * Hands MRAID content to MraidActivity. setTargetMraidContent must run before createIntent, because
 * createIntent reads cacheFile without a null check; showMraid opens nothing while there is no
 * cache file.
 */
public class MraidAdManager implements NendAdMraidProvider {

    /**
     * The list of corresponding to the execution type.
     */
    public static final ArrayList<ExecutionType> normalExecutionTypes = new ArrayList<ExecutionType>() {{
        add(ExecutionType.NORMAL);
        add(ExecutionType.TRIAL);
    }};
    /**
     * The result codes, indexed by the code passed to the result receiver.
     */
    @VisibleForTesting
    static final ArrayList<NendAdMraidProvider.ResultCode> resultCodes = new ArrayList<NendAdMraidProvider.ResultCode>() {{
        add(ResultCode.LOGGING);
    }};
    File cacheFile;
    String mraidContent;
    ExecutionType executionType = ExecutionType.TRIAL;
    ResultReceiver actionReceiver;
    private NendAdMraidContentCheckListener contentCheckListener;
    private ResultReceiver resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // resultCode is used directly as an index into resultCodes. Only 0 (LOGGING) is
            // mapped, so the activity must send only that code.
            ResultCode result = resultCodes.get(resultCode);
            switch (result) {
                case LOGGING:
                    if (contentCheckListener != null) {
                        String level = resultData.getString("console_message_level");
                        String message = resultData.getString(ResultCode.LOGGING.toString());
                        // A missing level, or any level other than the ERROR string, is reported
                        // to the listener as LOG.
                        if (level != null && level.equals(MessageLevel.ERROR.toString())) {
                            contentCheckListener.onConsoleMessage(MessageLevel.ERROR, message);
                        } else {
                            contentCheckListener.onConsoleMessage(MessageLevel.LOG, message);
                        }
                    }
                    break;
                default:
                    break;
            }
            super.onReceiveResult(resultCode, resultData);
        }
    };

    @Override
    public void setNendAdMraidContentCheckListener(@Nullable NendAdMraidContentCheckListener listener) {
        this.contentCheckListener = listener;
    }

    @Override
    public void setTargetMraidContent(Context context, String mraidContent, String placement) {
        // cacheFile is set to null when writing the content fails. In that case the file's
        // directory and path cannot be passed to the activity, and showMraid opens nothing.
        cacheFile = createCacheFile(context, mraidContent);
        this.mraidContent = net.nend.android.internal.utilities.r.b.c(placement);
    }

    @Nullable
    private File createCacheFile(Context context, String mraidContent) {
        final String parentPath = CacheFolder.Mraid.getPath(context);
        try {
            // The file name comes from CacheFileName.forTime applied to the current time in
            // milliseconds. The file lives in the directory that CacheFolder.Mraid.getPath returns
            // for the context.
            File file = new File(parentPath, CacheFileName.forTime(System.currentTimeMillis()));
            FileUtils.writeString(mraidContent, file);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showMraid(Activity activity) {
        // Passes a null ad, so the placeholder action receiver is always used and no ad or spotId
        // extras are added.
        if (cacheFile == null) return;
        StartActivity.startActivity(activity, createIntent(activity, null, 0));
    }

    <MraidAd extends ParcelableAd> Intent createIntent(Context context, @Nullable MraidAd ad, int spotId) {
        Intent intent = new Intent(context, MraidActivity.class);
        Bundle extras = MraidActivity.createExtras(
                cacheFile.getParent(),
                cacheFile.getAbsolutePath(),
                mraidContent,
                resultReceiver
        );
        // The ad and spotId are attached only when actionReceiver and ad are both set. Otherwise a
        // receiver that does nothing is stored under the same key, so the activity always finds
        // one.
        if (actionReceiver != null && ad != null) {
            extras.putParcelable("mraid_action_receiver", actionReceiver);
            extras.putParcelable("nend2Ad", ad);
            extras.putInt("spotId", spotId);
        } else {
            extras.putParcelable("mraid_action_receiver", new ResultReceiver(new Handler(Looper.getMainLooper())) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    super.onReceiveResult(resultCode, resultData);
                }
            });
        }
        // Sent as an ordinal (NORMAL = 0, TRIAL = 1). Reordering the ExecutionType constants
        // changes how the activity reads this value.
        extras.putInt("execution_type", executionType.ordinal());
        intent.putExtras(extras);
        return intent;
    }

    public enum ExecutionType {
        NORMAL,
        TRIAL,
    }
}
