package app.dralebex;

/** The companion object of PromoCard (PromoCard.Companion); it holds no members. */
public final class PromoCompanion {
}
