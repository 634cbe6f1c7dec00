#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin has copied every AAR dependency into
#   target/aars/main/*.aar   (compile + runtime scope)
#   target/aars/test/*.aar   (test-only scope)
# It
#   0. unpacks each AAR to target/aars/{main,test}/<artifactId>-<version>/;
#   1. puts each AAR's classes.jar (and libs/*.jar) on the class path by
#      extracting it into target/classes (main) or target/test-classes (test);
#   2. runs aapt (AAPT1 from Debian) once over the app's res/ plus every AAR's
#      res/ to produce R.java for the app package and for every AAR package
#      that has resources, and the binary resource APK that Robolectric loads;
#   3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail

BASEDIR=$(cd "${1:-.}" && pwd)
cd "$BASEDIR"
APP_PACKAGE=${APP_PACKAGE:-com.gardenor.ccgsocle}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=$BASEDIR/target
GEN=$T/generated-sources/aapt
OUT=$T/android

command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

# 0. unpack the AARs
for a in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
  [ -f "$a" ] || continue
  rm -rf "${a%.aar}"
  unzip -qo "$a" -d "${a%.aar}"
done

# 1. classes.jar -> class directories
extract_classes() { # <unpacked-aars-dir> <class-dir>
  local from=$1 to=$2 d j
  mkdir -p "$to"
  [ -d "$from" ] || return 0
  for d in "$from"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$to"
    done
  done
  rm -rf "$to/module-info.class" "$to/META-INF/versions" "$to/META-INF/MANIFEST.MF"
}
extract_classes "$T/aars/main" "$T/classes"
extract_classes "$T/aars/test" "$T/test-classes"

# 2. aapt: R.java + resource APK
# AAR res/ is written for AAPT2; rewrite the few constructs AAPT1 rejects:
#  - <id name="x"/>                       -> <item type="id" name="x"/>
#  - <attr format=".." name="android:x"/> -> <attr name="android:x"/> (AAPT1 reads a
#    format on a framework attr as a redefinition: 'has already been defined')
#  - ="@id/x" in layouts etc.             -> ="@+id/x" (AAPT1 does not resolve forward
#    references to ids declared later in the file)
#  - res/*-v30 and newer                   removed (API > 29 framework references)
#  - <dimen name="x">30%</dimen>          -> <item type="dimen" format="fraction"> (material >= 1.6)
#  - <attr name="android:lStar"/>          dropped: API 31 attribute (core >= 1.7.0,
#    styleable ColorStateListItem) unknown to API 29 framework-res; see R patch below
sanitize_res() { # <res-dir>
  # resource dirs for API > 29 (e.g. values-v31 -> @android:color/system_neutral1_*) cannot link
  find "$1" -mindepth 1 -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>##g' \
    -e 's#<dimen name="([^"]+)">([^<]*%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  # <macro> (material >= 1.7): AAPT2 compile-time aliases; inline every @macro/x, drop the definitions
  local defs sedf
  defs=$(grep -rhoE '<macro name="[^"]+">[^<|]*</macro>' "$1" || true)
  if [ -n "$defs" ]; then
    sedf=$(mktemp)
    printf '%s\n' "$defs" | sed -E 's#<macro name="([^"]+)">([^<|]*)</macro>#s|@macro/\1\\b|\2|g#' > "$sedf"
    echo 's#<macro name="[^"]+">[^<]*</macro>##g' >> "$sedf"
    find "$1" -name '*.xml' -print0 | xargs -0 -r sed -i -E -f "$sedf" -f "$sedf"
    rm -f "$sedf"
  fi
}
res_args=(-S "$BASEDIR/src/main/res")
packages=()
for d in "$T"/aars/main/*/ "$T"/aars/test/*/; do
  [ -d "$d" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    sanitize_res "$d/res"
    res_args+=(-S "${d%/}/res")
  fi
  # an AAR whose R.txt is non-empty has code that refers to <its package>.R
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN" "$OUT"
mkdir -p "$GEN" "$OUT"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" \
  -F "$OUT/resources.ap_"

# core >= 1.7.0 bytecode reads R.styleable.ColorStateListItem_android_lStar; alias it to
# the app-namespace lStar slot (ColorStateListInflaterCompat tries android:lStar, then lStar)
{ grep -rlE 'int ColorStateListItem_lStar ?=' "$GEN" || true; } | xargs -r sed -i -E \
  's#^([[:space:]]*)public static (final )?int ColorStateListItem_lStar ?= ?([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \3;#'

# 3. Robolectric's config (binary resources mode reads android_resource_apk)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_merged_resources=$BASEDIR/src/main/res
android_merged_assets=$BASEDIR/src/main/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "android-prep: $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PACKAGE + ${#packages[@]} AAR packages"
