/*
 * Reminder is a value class with its own kotlinx.serialization serializer. Decoding walks the
 * elements by index, keeps each value and sets one bit per element in seenFields. It then hands
 * everything to the seenFields constructor, which rejects input that lacks a required element.
 * Encoding writes the seven elements in descriptor order and skips a null channelKey when defaults
 * are not encoded. In ReminderScheduler, uniqueKey rather than equals decides which reminders
 * count as the same for adding and removing; equals and hashCode compare all fields.
 */
package app.zalleno.data.reminders;

import app.util.RuntimeHelpers;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the programme reminders' model, [Reminder]; ReminderScheduler keeps and schedules them.
 */
public final class ReminderManager {
/**
 * A reminder for one programme on a channel. [channelKey] is optional; when it
 * is null, [channelId] identifies the channel in the reminder's key.
 */
public static final class Reminder {
  /**
   * Companion exposes serializer() to callers that reach it through the Companion instance.
   */
  public static final Companion Companion = new Companion();

  /**
   * Every field is public and final, set once by either constructor.
   */
  public final long channelId;
  /**
   * May be null; null hashes as 0 and equals only another null.
   */
  public final String channelKey;
  public final long playlistId;
  public final String channelName;
  public final String title;
  /**
   * ReminderScheduler compares start and stop with System.currentTimeMillis, so they use that
   * unit.
   */
  public final long start;
  public final long stop;

  /** Used by the serializer; each bit of seenFields marks a decoded property. */
  public Reminder(int seenFields, long channelId, String channelKey, long playlistId,
      String channelName, String title, long start, long stop) {
    // Bit i of seenFields stands for element i. 0x7d is 125, bits 0 and 2 to 6, so every element
    // except channelKey (bit 1) must be present. Otherwise decoding fails.
    if (125 != (seenFields & 0x7d)) {
      // Example: JSON lacking title gives seenFields 0x6f, which masks to 0x6d rather than 0x7d,
      // so this throws. JSON lacking only channelKey gives 0x7d and passes.
      PluginExceptionsKt.throwMissingFieldException(seenFields, 125, $serializer.INSTANCE.getDescriptor());
      throw null;
    }
    this.channelId = channelId;
    // When channelKey is absent from the input it defaults to null.
    if ((seenFields & 2) == 0) {
      this.channelKey = null;
    } else {
      this.channelKey = channelKey;
    }
    this.playlistId = playlistId;
    this.channelName = channelName;
    this.title = title;
    this.start = start;
    this.stop = stop;
  }

  /**
   * ReminderScheduler.addReminder builds reminders through this constructor. It takes no seen bits
   * and leaves channelKey as given.
   */
  public Reminder(long channelId, String channelKey, long playlistId,
      String channelName, String title, long start, long stop) {
    // channelName and title must be non-null. channelKey may be null.
    Intrinsics.checkNotNullParameter(channelName, "channelName");
    Intrinsics.checkNotNullParameter(title, "title");
    this.channelId = channelId;
    this.channelKey = channelKey;
    this.playlistId = playlistId;
    this.channelName = channelName;
    this.title = title;
    this.start = start;
    this.stop = stop;
  }

  /**
   * Only the channel and start time form the key. Example: channelKey "abc" and start 1700 give
   * "abc|1700". With channelKey null and channelId 42 the key is "42|1700". A channelKey of "42"
   * would give the same key.
   */
  public final String uniqueKey() {
    // title, stop and playlistId are not part of the key. A second reminder for the same channel
    // and start but another title therefore counts as a duplicate in addReminder.
    Object key = this.channelKey;
    if (key == null) {
      key = this.channelId;
    }
    return String.valueOf(key) + "|" + this.start;
  }

  @Override
  public final int hashCode() {
    long channelId = this.channelId;
    String channelKey = this.channelKey;
    // Each long is folded to an int as (int)(v ^ v >>> 32), the same folding Long.hashCode uses.
    // All seven fields are mixed, matching equals.
    int result = ((int) (channelId ^ channelId >>> 32) * 31 + (channelKey == null ? 0 : channelKey.hashCode())) * 31;
    // Example: channelId 1 with channelKey null gives result (1 * 31 + 0) * 31 = 961 before
    // playlistId is added.
    long playlistId = this.playlistId;
    // channelName and then title are mixed in through RuntimeHelpers.hashCombine.
    int mixed = RuntimeHelpers.hashCombine(
        RuntimeHelpers.hashCombine((result + (int) (playlistId ^ playlistId >>> 32)) * 31, 31, channelName), 31, title);
    long start = this.start;
    long stop = this.stop;
    // stop >>> 32 ^ stop is the same fold as for start. XOR does not depend on operand order.
    return (mixed + (int) (start ^ start >>> 32)) * 31 + (int) (stop >>> 32 ^ stop);
  }

  @Override
  public final String toString() {
    // Fields appear in declaration order, and a null channelKey or name prints as null.
    return RuntimeHelpers.appendLongAndString(new StringBuilder("Reminder(channelId=").append(channelId)
        .append(", channelKey=").append(channelKey)
        .append(", playlistId=").append(playlistId).append(", channelName=").append(channelName)
        .append(", title=").append(title)
        .append(", start=").append(start).append(", stop="), stop, ")");
  }

  @Override
  public final boolean equals(Object o) {
    // Two reminders are equal only when all seven fields match. channelKey, channelName and title
    // are compared in a null-tolerant way.
    if (this == o) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false.
    if (!(o instanceof Reminder)) {
      return false;
    }
    Reminder reminder = (Reminder) o;
    if (channelId != reminder.channelId) {
      return false;
    }
    if (!Intrinsics.areEqual(channelKey, reminder.channelKey)) {
      return false;
    }
    if (playlistId != reminder.playlistId) {
      return false;
    }
    if (!Intrinsics.areEqual(channelName, reminder.channelName)) {
      return false;
    }
    if (!Intrinsics.areEqual(title, reminder.title)) {
      return false;
    }
    if (start != reminder.start) {
      return false;
    }
    return stop == reminder.stop;
  }

  /**
   * A singleton. Its static block builds the descriptor once, with seven elements in the order the
   * indices below use.
   */
  public static final class $serializer implements GeneratedSerializer {
    public static final $serializer INSTANCE = new $serializer();
    private static final SerialDescriptor descriptor;

    static {
      PluginGeneratedSerialDescriptor serialDescriptor =
          new PluginGeneratedSerialDescriptor("app.zalleno.data.reminders.ReminderManager.Reminder", INSTANCE, 7);
      serialDescriptor.addElement("channelId", false);
      // Only channelKey is marked optional. This is why it is the one bit left out of the 0x7d
      // mask.
      serialDescriptor.addElement("channelKey", true);
      serialDescriptor.addElement("playlistId", false);
      serialDescriptor.addElement("channelName", false);
      serialDescriptor.addElement("title", false);
      serialDescriptor.addElement("start", false);
      serialDescriptor.addElement("stop", false);
      descriptor = serialDescriptor;
    }

    private $serializer() {}

    @Override
    public final KSerializer[] childSerializers() {
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      KSerializer nullableString = BuiltinSerializersKt.getNullable(stringSerializer);
      // Index i of this array serves element i: longs at 0, 2, 5 and 6, a nullable string at 1,
      // and plain strings at 3 and 4.
      KSerializer[] serializers = new KSerializer[7];
      LongSerializer longSerializer = LongSerializer.INSTANCE;
      serializers[0] = longSerializer;
      serializers[1] = nullableString;
      serializers[2] = longSerializer;
      serializers[3] = stringSerializer;
      serializers[4] = stringSerializer;
      serializers[5] = longSerializer;
      serializers[6] = longSerializer;
      return serializers;
    }

    @Override
    public final Reminder deserialize(Decoder decoder) {
      SerialDescriptor descriptor = $serializer.descriptor;
      CompositeDecoder composite = decoder.beginStructure(descriptor);
      // Locals start at null or 0. A required element that never appears leaves its local so, and
      // the seen-bit check then rejects the object.
      int seenFields = 0;
      String channelKey = null;
      String channelName = null;
      String title = null;
      long channelId = 0L;
      long playlistId = 0L;
      long start = 0L;
      long stop = 0L;
      // reading stays 1 until the end marker, and continue re-tests it.
      int reading = 1;
      while (reading != 0) {
        int index = composite.decodeElementIndex(descriptor);
        switch (index) {
          // -1 is the decoder's end-of-structure marker. An index the descriptor does not know
          // throws UnknownFieldException.
          case -1:
            reading = 0;
            continue;
          // A repeated element overwrites the earlier value and sets the same bit again.
          case 0:
            channelId = composite.decodeLongElement(descriptor, 0);
            seenFields |= 1;
            continue;
          case 1:
            // The current value is passed as the previous value for this element. It is still null
            // unless the element occurred earlier.
            channelKey = (String) composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, channelKey);
            seenFields |= 2;
            continue;
          case 2:
            playlistId = composite.decodeLongElement(descriptor, 2);
            seenFields |= 4;
            continue;
          case 3:
            channelName = composite.decodeStringElement(descriptor, 3);
            seenFields |= 8;
            continue;
          case 4:
            title = composite.decodeStringElement(descriptor, 4);
            seenFields |= 0x10;
            continue;
          case 5:
            start = composite.decodeLongElement(descriptor, 5);
            seenFields |= 0x20;
            continue;
          case 6:
            stop = composite.decodeLongElement(descriptor, 6);
            seenFields |= 0x40;
            continue;
          default:
            throw new UnknownFieldException(index);
        }
      }
      // Reached only after the end marker; an exception inside the loop skips it.
      composite.endStructure(descriptor);
      return new Reminder(seenFields, channelId, channelKey, playlistId, channelName, title, start, stop);
    }

    public final void serialize(Encoder encoder, Reminder value) {
      SerialDescriptor descriptor = $serializer.descriptor;
      CompositeEncoder composite = encoder.beginStructure(descriptor);
      composite.encodeLongElement(descriptor, 0, value.channelId);
      // The format is asked only about element 1; the other six elements are always written.
      boolean encodeDefaults = composite.shouldEncodeElementDefault(descriptor, 1);
      String channelKey = value.channelKey;
      // A null channelKey is left out unless the format encodes defaults. On decode, the missing
      // element becomes null again.
      if (encodeDefaults || channelKey != null) {
        // The scheduler's Json leaves encodeDefaults false, so there a null channelKey is not
        // written. The six remaining elements decode back to an equal reminder.
        composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, channelKey);
      }
      composite.encodeLongElement(descriptor, 2, value.playlistId);
      composite.encodeStringElement(descriptor, 3, value.channelName);
      composite.encodeStringElement(descriptor, 4, value.title);
      composite.encodeLongElement(descriptor, 5, value.start);
      composite.encodeLongElement(descriptor, 6, value.stop);
      composite.endStructure(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
      // Reminder has no type parameters, so this array is empty.
      return kotlinx.serialization.internal.PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public void serialize(Encoder encoder, Object o) {
      // A bridge for the untyped interface method; an argument that is not a Reminder fails the
      // cast with ClassCastException.
      serialize(encoder, (Reminder) o);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
      return descriptor;
    }
  }

  /** Reminder.serializer(), as Kotlin callers of the generated class write it. */
  @SuppressWarnings("unchecked")
  public static KSerializer<Reminder> serializer() {
    return $serializer.INSTANCE;
  }

  public static final class Companion {
    /**
     * Returns the same singleton as the static serializer().
     */
    public final KSerializer serializer() {
      return $serializer.INSTANCE;
    }
  }
}
}
