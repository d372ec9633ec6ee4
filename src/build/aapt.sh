#!/bin/bash
# Unpacks AAR class jars onto the class path dirs and runs aapt (Android 10, Debian) over
# the app's res/ (src/main/res, then stubs/res) plus every AAR's res/, generating R.java for the
# app package and, via --extra-packages, for every library package (AARs ship no R class).
# usage: aapt.sh <basedir> <builddir>
set -euo pipefail
BASE="$1"; OUT="$2"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$OUT/classes" "$OUT/test-classes" "$OUT/aar-classes" "$OUT/aar-test-classes" "$OUT/generated-sources/r"
# unzip every AAR copied by maven-dependency-plugin:copy-dependencies (it cannot unpack .aar itself)
for scope in main test; do
  for f in "$OUT"/aar-files/$scope/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar); dest="$OUT/aar-$scope/$n"
    rm -rf "$dest"; mkdir -p "$dest"; unzip -qo "$f" -d "$dest"
  done
done
RES_ARGS=(); PKGS=()
for d in "$BASE/stubs/res"; do
  if [ -d "$d" ] && [ -n "$(ls -A "$d")" ]; then RES_ARGS+=(-S "$d"); fi
done
# compile-scope AARs: classes into target/aar-classes, res into aapt
for d in "$OUT"/aar-main/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$OUT/aar-classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$OUT/aar-classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
# test-scope AARs (androidx.test:monitor ...): classes into target/aar-test-classes
for d in "$OUT"/aar-test/*/; do
  [ -d "$d" ] || continue
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$OUT/aar-test-classes"
done
# javac and surefire get the AAR classes through target/classes and target/test-classes; kotlinc gets
# target/aar-classes explicitly (it drops its own -d directory from its class path).
cp -a "$OUT/aar-classes/." "$OUT/classes/"
cp -a "$OUT/aar-test-classes/." "$OUT/test-classes/"
EXTRA=$(printf "%s\n" "${PKGS[@]}" | sort -u | paste -sd:)
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  $( [ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets" ) \
  --extra-packages "$EXTRA" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/app-res.ap_"
