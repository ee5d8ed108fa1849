#!/bin/bash
# Compile the app's resources + the res/ of every main-scope AAR with Debian's aapt 10.
# Run by maven-antrun-plugin at generate-sources, after the AARs are unpacked.
#   usage: aapt.sh BASEDIR BUILD_DIR
#   in:  BASEDIR/src/main/{AndroidManifest.xml,res,assets}, BUILD_DIR/aar/compile/<artifact>/
#   out: BUILD_DIR/resources.ap_ (for Robolectric: android_resource_apk)
#        BUILD_DIR/generated-sources/aapt/**/R.java (app R + one R per library package)
set -euo pipefail
BASE=$1 OUT=$2
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}   # API 29
LIBRES=$OUT/aapt/lib-res GEN=$OUT/generated-sources/aapt
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf "$LIBRES" "$GEN"; mkdir -p "$LIBRES" "$GEN"

S=() PKGS=()
for d in "$OUT"/aar/compile/*/; do
  name=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    cp -r "$d/res" "$LIBRES/$name"; S+=(-S "$LIBRES/$name")
  fi
  # a library that has resources (non-empty R.txt) gets its own R class, as AGP would generate
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# aapt 10 vs. AARs built for aapt2 / newer platforms:
#  1. <id name="x"/> is aapt2-only syntax -> <item name="x" type="id"/>
#  2. declare-styleable children <attr name="android:X"/> unknown to framework-res 29
#     (e.g. android:lStar, API 31) -> a local attr "android_X": R.styleable.Foo_android_X
#     keeps its name, so the library's compiled code still links.
KNOWN=$OUT/aapt/framework-attrs.txt
aapt dump resources "$FRAMEWORK" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$KNOWN"
UNKNOWN=$(grep -rhoE '<attr name="android:[A-Za-z0-9_]+"' "$LIBRES" | sed 's/.*android://; s/"//' | sort -u | comm -23 - "$KNOWN")
SED=(-e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g')
for a in $UNKNOWN; do
  echo "aapt.sh: framework-res has no android:$a -> local attr android_$a" >&2
  SED+=(-e "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr format=\"float|integer|reference|color|string|boolean|dimension\" name=\"android_$a\"/>#g")
done
find "$LIBRES" -path '*/values*/*.xml' -exec sed -i -E "${SED[@]}" {} +

ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${S[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$GEN" -F "$OUT/resources.ap_"
set +x
# every R field that library bytecode reads must exist in the generated R classes
if command -v python3 >/dev/null; then
  python3 "$BASE/build-tools/rfields.py" "$GEN" "$OUT"/aar/compile/*/classes.jar
fi
