/*
 * ApiResult variant holding one non-null code string, with value equality, hashing and a string
 * form such as Other(code=x) all based on it.
 */
package app.zalleno.ipm;

import app.util.RuntimeHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class ApiResultOther implements ApiResult {

    public final String code;

    public ApiResultOther(String code) {
        // A null code is rejected here, which lets hashCode call code.hashCode() with no null
        // check.
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApiResultOther)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.code, (Object) ((ApiResultOther) other).code)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.code.hashCode();
    }

    @Override
    public final String toString() {
        return RuntimeHelpers.INSTANCE.appendTwoStrings(new StringBuilder("Other(code="), this.code, ")");
    }
}
