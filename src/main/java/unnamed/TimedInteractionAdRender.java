package unnamed;

import android.widget.TextView;

import com.telmeno.core.adcore.ad.view.style.IInteractionAdRender;

/**
 * The interaction counterpart of {@link NativeAdRenderWrapper}: puts an interstitial render's ad container inside
 * GDT's NativeAdContainer and passes its countdown through.
 */
public class TimedInteractionAdRender extends NativeAdRenderWrapper implements IInteractionAdRender {

    public TimedInteractionAdRender(IInteractionAdRender render) {
        super(render);
    }

    @Override
    public TextView getCountdownTV() {
        return ((IInteractionAdRender) wrappedRender).getCountdownTV();
    }

    @Override
    public void renderCountdownTime(int seconds) {
        ((IInteractionAdRender) wrappedRender).renderCountdownTime(seconds);
    }
}
