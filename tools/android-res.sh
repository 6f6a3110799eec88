#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources, after maven-dependency-plugin:copy-dependencies copied every
# AAR (compile + test scope) to target/aar-files/. Produces, with Debian's aapt (Android 10):
#   target/aars/<artifactId>-<version>/  unpacked AARs;  target/classes/  their classes.jar contents
#   target/resources.ap_           compiled resources + manifest + assets (Robolectric's android_resource_apk)
#   target/generated-sources/r/    R.java for the app package AND for every AAR package (same ids as the APK)
#   target/R.txt                   symbol list (for inspection)
set -euo pipefail
T=${1:?target dir}
BASE=$(cd "$T/.." && pwd)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v unzip >/dev/null || { echo "unzip missing: apt-get install -y unzip" >&2; exit 1; }
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# 1. unpack each AAR to target/aars/<file name>/ and its classes.jar (+ libs/*.jar) into target/classes,
#    so that kotlinc, javac and surefire see the AAR classes through the ordinary project output directory
rm -rf "$T/aars"; mkdir -p "$T/aars" "$T/classes"
for f in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$f" .aar)"
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # keep META-INF/*.kotlin_module (kotlinc needs them to find top-level functions); exit code 11 = nothing left to extract
    [ -f "$j" ] && { unzip -qq -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' || [ $? -eq 11 ]; }
  done
done

NEW_ATTRS='lStar'
LIBRES=$T/libres
rm -rf "$LIBRES" "$T/generated-sources/r"; mkdir -p "$LIBRES" "$T/generated-sources/r"
resargs=()
pkgs=()
for d in "$T"/aars/*/; do
  n=$(basename "$d")
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$({ grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" || true; } | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  cp -r "$d/res" "$LIBRES/$n"
  # aapt 10 links against the API 29 framework: drop qualifier dirs for API 30+ ...
  find "$LIBRES/$n" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
  # ... and strip uses of framework attributes newer than API 29 (android:lStar, API 31: in core's color state
  # lists and its ColorStateListItem styleable); aapt 10 would fail with 'No resource identifier found'
  { grep -rlE "android:($NEW_ATTRS)" "$LIBRES/$n" || true; } | xargs -r sed -i -E \
      -e "s#\s+android:($NEW_ATTRS)=\"[^\"]*\"##g" \
      -e "s#<attr name=\"android:($NEW_ATTRS)\"\s*/>##g" \
      -e "s#<item name=\"android:($NEW_ATTRS)\">[^<]*</item>##g"
  # aapt2-only shorthand <id name="x"/> -> aapt1 <item type="id" name="x"/>
  find "$LIBRES/$n" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  resargs+=(-S "$LIBRES/$n")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'com.talvaria.SethGMatka' | paste -sd: -)
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

# app res first: with several -S, the first wins and later ones are overlays (--auto-add-overlay adds their new names)
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${resargs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  -F "$T/resources.ap_" \
  -m -J "$T/generated-sources/r" \
  --output-text-symbols "$T" \
  --extra-packages "$extra"
