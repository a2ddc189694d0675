package login

/** LicenseActivity.Companion: the sign-in screen keeps no shared state. */
class LicenseActivityCompanion
