/*
 * Function1 callbacks that route a result to HomeActivity. Case 0 expects a Boolean for
 * setGuideEnabled; every other case expects an Integer and moves between days or back to the
 * groups view.
 */
package app.guide;

import app.zalleno.ui.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Result-dispatch lambdas for HomeActivity.
public final class HomeResultHandler implements Function1<Object, Object> {

    public final int caseIndex;
    public final HomeActivity activity;

    public HomeResultHandler(HomeActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        HomeActivity a = activity;
        switch (caseIndex) {
            case 0:
                a.setGuideEnabled(((Boolean)result).booleanValue());
                return Unit.INSTANCE;
            default:
                int which = ((Integer)result).intValue();
                // For 17: step back a day only if dayStart is set and later than now(); otherwise
                // switch to groups. For example, dayStart 0 goes to groups. Any other value
                // advances one day.
                if (which == 17) {
                    long ds2 = a.dayStart;
                    if (ds2 != 0 && ds2 > a.now())
                        a.changeDay(-1);
                    else
                        a.setViewMode(ViewMode.GROUPS);
                } else {
                    a.changeDay(1);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
