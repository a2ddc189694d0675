/*
 * Adds line breaks and indentation to the inherited JSON writer. It tracks nesting depth in
 * indentLevel and uses atStart to tell whether the current container has any elements yet.
 */
package app.zalleno.json;

import kotlinx.serialization.json.internal.InternalJsonWriter;
import selectedIndex.JsonWriter;
import kotlinx.serialization.json.Json;

public final class PrettyPrintWriter extends JsonWriter {
    public int indentLevel;
    public final Json json;

    public PrettyPrintWriter(InternalJsonWriter sink, Json json) {
        super(sink);
        this.json = json;
    }

    @Override // selectedIndex.JsonWriter
    public final void open() {
        this.atStart = true;
        this.indentLevel++;
    }

    @Override // selectedIndex.JsonWriter
    public final void newline() {
        this.atStart = false;
        write("\n");
        int levels = this.indentLevel;
        // Writes the configured indent once per nesting level, so at depth 2 each new line starts
        // with two copies.
        for (int level = 0; level < levels; level++) {
            write(this.json.getConfiguration().getPrettyPrintIndent());
        }
    }

    @Override // selectedIndex.JsonWriter
    public final void separate() {
        // The first element after open only clears the flag, so no newline is written before it.
        if (this.atStart) {
            this.atStart = false;
        } else {
            newline();
        }
    }

    @Override // selectedIndex.JsonWriter
    public final void space() {
        writeChar(' ');
    }

    @Override // selectedIndex.JsonWriter
    public final void close() {
        this.indentLevel--;
    }
}
