#!/usr/bin/env bash
set -euo pipefail
T=${1:?usage: android-resources.sh TARGET_DIR}
BASE=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
NO_R_FOR=${AAPT_NO_R_FOR:-androidx.cardview}  # ':'-separated packages whose R.java is hand-kept in src
mkdir -p "$T/aar" "$T/test-classes/com/android/tools"
DIRS=(); RES_ARGS=(); PKGS=()   # Maven's resolution order = res precedence after the app's own res
while read -r line; do
  meta=${line%%:/*}; scope=${meta##*:}; ga=${meta%%:aar:*}       # g:a:aar:[classifier:]v:scope:/path
  aar=/${line#*:/}; aar=${aar%% *}
  d=$T/aar/${ga%%:*}.$(basename "$aar" .aar); DIRS+=("$d")
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; unzip -qo "$aar" -d "$d"
    if [ -d "$d/res" ]; then   # aapt2-only syntax that Debian's aapt (Android 10) rejects:
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
        -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    fi
    out=$T/classes; [ "$scope" = test ] && out=$T/test-classes   # e.g. androidx.test:monitor
    mkdir -p "$out"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
    rm -f "$out/META-INF/MANIFEST.MF"; touch "$d/.done"
  fi
  [ "$scope" = test ] && continue
  if [ -d "$d/res" ]; then RES_ARGS+=(-S "$d/res"); fi
  # an R class for every library that has resources (non-empty R.txt), in its manifest package
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done < <(grep -E '^ +[^: ]+:[^: ]+:aar:' "$T/aar.list" | sed 's/^ *//')
for d in "$T"/aar/*/; do d=${d%/}; [[ " ${DIRS[*]} " == *" $d "* ]] || rm -rf "$d"; done  # AARs no longer resolved
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vxF -f <(tr ':' '\n' <<<"$NO_R_FOR") | sort -u | paste -sd: -)
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" \
  --extra-packages "$EXTRA" -J "$T/generated-sources/r" -F "$T/resources.ap_"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
