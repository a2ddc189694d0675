package app.dralebex;

/** An entry of the events list of HotelSectionActivity: a DayItem header or an EventItem. */
public abstract class ListItem {
}
