#!/usr/bin/env bash
# Maven runs this in generate-sources, after copying the AARs to target/aars/{main,test}.
set -euo pipefail

BASEDIR=$(cd "${1:-.}" && pwd)
cd "$BASEDIR"
APP_PACKAGE=${APP_PACKAGE:-com.gardenor.ccgsocle}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=$BASEDIR/target
GEN=$T/generated-sources/aapt
OUT=$T/android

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
# AAR res/ is written for AAPT2: rewrite what AAPT1 rejects (<id>, android: attr formats,
# forward @id/ references, API 30+ dirs, fraction dimens, android:lStar, <macro>).
sanitize_res() { # <res-dir>
  find "$1" -mindepth 1 -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>##g' \
    -e 's#<dimen name="([^"]+)">([^<]*%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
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

# core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar: alias it to the lStar slot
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
