#!/usr/bin/env bash
# Android steps of the Maven build (called by antrun in generate-sources, with the target folder):
# puts the classes of each AAR that Maven copied on the class path, and turns src/main/res with the
# AARs' resources into R classes (app.zalleno, app.zalleno2 and each library package that uses its
# R) and the resource APK that Robolectric loads (target/resources.ap_).
set -euo pipefail
T=$1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

packages=app.zalleno2
sources=()
for aar in "$T"/aar/*.aar "$T"/test-aar/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    unzip -qq "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
    # Debian's aapt reads API 29: no <id name=.../> in values, no android:lStar.
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#\s*android:lStar="[^"]*"##g' -e '/android:lStar/d' {} +
  fi
  case $d in "$T"/test-aar/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  if [ -f "$d/classes.jar" ] && [ ! -f "$out/.aar/${d##*/}" ]; then
    unzip -qqo "$d/classes.jar" -x 'META-INF/MANIFEST.MF' -d "$out"
    mkdir -p "$out/.aar" && touch "$out/.aar/${d##*/}"
  fi
  case $d in "$T"/test-aar/*) continue ;; esac
  [ -d "$d/res" ] && sources+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if unzip -p "$d/classes.jar" 2>/dev/null | grep -a "${pkg//.//}/R\\$" >/dev/null; then
    packages+=":$pkg"
  fi
done

mkdir -p "$T/src"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${sources[@]}" -I "$FRAMEWORK" \
  --extra-packages "$packages" -J "$T/src" -F "$T/resources.ap_"
# androidx.core reads ColorStateListItem_android_lStar from SDK 31 on; with no android:lStar in API 29,
# it takes the index of the library's own lStar (what it reads below SDK 31).
for r in $(grep -rl 'ColorStateListItem_lStar = ' "$T/src"); do
  grep -q ColorStateListItem_android_lStar "$r" || sed -i -E 's#^(\s*public static final int ColorStateListItem_)lStar = ([0-9]+);#&\n\1android_lStar = \2;#' "$r"
done
