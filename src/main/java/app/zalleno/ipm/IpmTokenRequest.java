/*
 * Fills the four token RPC arguments into a JSON object builder, used as a one-argument function.
 * Every key is always written, and absent optional values are sent as JSON null.
 */
package app.zalleno.ipm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObjectBuilder;

/** Fills the token RPC arguments; a missing people count or language is sent as an explicit JSON null. */
public final class IpmTokenRequest implements Function1 {
    public final ItemKind kind;
    public final String itemId;
    public final Integer people;
    public final String language;

    public IpmTokenRequest(ItemKind kind, String itemId, Integer people, String language) {
        this.kind = kind;

        this.itemId = itemId;

        this.people = people;

        this.language = language;

    }

    

    @Override
    public final Object invoke(Object receiver) {
        // The receiver must be a JsonObjectBuilder; any other object makes this cast throw
        // ClassCastException.
        final JsonObjectBuilder builder = (JsonObjectBuilder) receiver;
        // The enum's label is sent, not its name; for example, EVENT is written as "event".
        JsonElementBuildersKt.put(builder, "p_kind", this.kind.label);
        JsonElementBuildersKt.put(builder, "p_item", this.itemId);
        // A null people count still writes the p_people key, with an explicit JSON null instead of
        // omitting it. p_lang below is handled the same way.
        if (this.people != null) {
            JsonElementBuildersKt.put(builder, "p_people", this.people);
        } else {
            builder.put("p_people", JsonNull.INSTANCE);
        }
        if (this.language != null) {
            JsonElementBuildersKt.put(builder, "p_lang", this.language);
        } else {
            builder.put("p_lang", JsonNull.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
