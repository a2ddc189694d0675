/*
 * Success variant of ApiResult. It carries a request id that may be null, and equality, hash and
 * string form all come from that one field.
 */
package app.zalleno.ipm;

import app.util.RuntimeHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class ApiResultOk implements ApiResult {

    public final String requestId;

    public ApiResultOk(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance is equal at once. Anything that is not an ApiResultOk is unequal. Two
        // null ids count as equal through areEqual.
        if (this != other) {
            if (!(other instanceof ApiResultOk)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.requestId, (Object) ((ApiResultOk) other).requestId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.requestId;
        // A null id hashes to 0, which keeps hashCode consistent with equals treating two nulls as
        // equal.
        return str == null ? 0 : str.hashCode();
    }

    @Override
    public final String toString() {
        return RuntimeHelpers.INSTANCE.appendTwoStrings(new StringBuilder("Ok(requestId="), this.requestId, ")");
    }
}
