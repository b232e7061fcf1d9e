#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). Needs Debian's aapt + android-framework-res.
#  1. unzips each AAR that maven-dependency-plugin copied to target/aar-files/{main,test}/
#     into target/aars/{main,test}/<groupId>.<artifactId>-<version>/
#  2. puts each AAR's classes.jar (and libs/*.jar) on the class path by extracting it:
#     main AARs into target/classes (compile + test class path), test-only AARs
#     (androidx.test:monitor, ...) into target/test-classes (test class path only)
#  3. runs aapt once over src/main/res + the main AARs' res/: R.java for the app package and
#     for every library package whose R.txt is non-empty (--extra-packages), and the binary
#     resource apk (target/aapt/resources.ap_, with src/main/assets) that Robolectric loads.
# usage: android-prep.sh BASEDIR BUILD_DIR APP_PACKAGE [OWN_PACKAGES]
#  OWN_PACKAGES: colon-separated packages of the source tree whose R is made from src/main/res too
set -euo pipefail
BASE=$1; TARGET=$2; APP_PKG=$3; OWN_PKGS=${4:-}
GEN=$TARGET/generated-sources/aapt
APKDIR=$TARGET/aapt
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip exits 11 when the exclude pattern matched nothing: that is fine
unjar() { unzip -qqo "$1" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }

rm -rf "$GEN" "$APKDIR" "$TARGET/aars"
mkdir -p "$GEN" "$APKDIR" "$TARGET/classes" "$TARGET/test-classes"

res_args=(); pkgs=()
for kind in main test; do
  [ "$kind" = main ] && dest=$TARGET/classes || dest=$TARGET/test-classes
  for f in "$TARGET/aar-files/$kind"/*.aar; do
    [ -f "$f" ] || continue
    d=$TARGET/aars/$kind/$(basename "$f" .aar)
    mkdir -p "$d"; unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unjar "$d/classes.jar" "$dest"; fi
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unjar "$j" "$dest"; fi; done
    [ "$kind" = main ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
      if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then pkgs+=("$p"); fi
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]+"${pkgs[@]}"}" ${OWN_PKGS//:/ } | sed '/^$/d' | sort -u | paste -sd: -)
app_res=(); [ -d "$BASE/src/main/res" ] && app_res=(-S "$BASE/src/main/res")
# the library stand-ins' own resources (stubs/res) come after the app's
[ -d "$BASE/stubs/res" ] && app_res+=(-S "$BASE/stubs/res")
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${app_res[@]+"${app_res[@]}"}" "${res_args[@]+"${res_args[@]}"}" "${assets[@]+"${assets[@]}"}" \
  -I "$FW" \
  --custom-package "$APP_PKG" ${extra:+--extra-packages "$extra"} \
  -J "$GEN" -F "$APKDIR/resources.ap_"
