package app.zalleno.ui.common;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedActionsStylist;

/**
 * Base for guided step fragments whose main and button action lists are both
 * styled by {@link TmGuidedActionsStylist}.
 */
public abstract class TmGuidedStepFragment extends GuidedStepSupportFragment {

    /**
     * Final, so subclasses cannot replace the shared styling.
     */
    @Override
    public final GuidedActionsStylist onCreateActionsStylist() {
        return new TmGuidedActionsStylist();
    }

    @Override
    public final GuidedActionsStylist onCreateButtonActionsStylist() {
        // Button actions need their own instance, marked as buttons before the fragment receives
        // it.
        TmGuidedActionsStylist bs = new TmGuidedActionsStylist();
        bs.setAsButtonActions();
        return bs;
    }
}
