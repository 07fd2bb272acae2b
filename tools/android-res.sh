#!/usr/bin/env bash
# AAR adapter + resource compiler for a Maven-built Android app run under Robolectric.
# Run by exec-maven-plugin (generate-resources) in the modules android-deps and android-test-deps,
# after maven-dependency-plugin:build-classpath wrote that module's AAR files, in Maven's resolution
# order, to target/aar-list.txt.
#
#   android-res.sh MODE APP_DIR MODULE_BUILD_DIR APP_PACKAGE [EXTRA_APP_PACKAGES colon-separated]
#   MODE = main   : unpack + aapt + R classes + Robolectric test_config.properties
#   MODE = unpack : unpack only (test-only AARs)
#
# 1. unzips each AAR to BUILD_DIR/aars/<file-name>/ (redone only when the .aar is newer), rewriting the
#    res/ forms that aapt 10 (aapt1) rejects
# 2. extracts classes.jar and libs/*.jar into BUILD_DIR/classes: in a reactor build the app module
#    resolves its dependency on this module to that directory, so compile, kapt and test class paths see it
# 3. (main) aapt package over APP_DIR/src/main/res + every AAR res/ (app first, then Maven order,
#    --auto-add-overlay), non-final R.java for the app package, the extra app packages and every AAR
#    package; BUILD_DIR/android/resources.ap_; R.java compiled by javac into BUILD_DIR/classes
# 4. (main) BUILD_DIR/classes/com/android/tools/test_config.properties for Robolectric binary resources
set -euo pipefail
MODE=$1; BASE=$(cd "$2" && pwd); OUT=$3; APP_PKG=$4; APP_EXTRA=${5:-}
mkdir -p "$OUT"; OUT=$(cd "$OUT" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
AARS=$OUT/aars; GEN=$OUT/generated-sources/r; ANDROID=$OUT/android
mkdir -p "$AARS" "$OUT/classes" "$ANDROID"

RES_ARGS=(); PKGS=()
add_pkg() { local p=$1; [ "$p" = "$APP_PKG" ] && return; for q in "${PKGS[@]:-}"; do [ "$q" = "$p" ] && return; done; PKGS+=("$p"); }

# AAR res/ is written for aapt2; rewrite the two forms aapt 10 (aapt1) rejects:
#  <id name="x"/>                       -> <item type="id" name="x"/>
#  <attr format="float" name="android:alpha"/> inside a styleable -> <attr name="android:alpha"/>
fix_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
    -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g'
  # aapt2 accepts forward references to ids declared later in a file; aapt1 wants @+id
  find "$1" \( -path '*/layout*' -o -path '*/menu*' -o -path '*/xml*' -o -path '*/navigation*' \) -name '*.xml' -print0 \
    | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
}

process_list() { # $1 = list file (path-separator separated AAR files), $2 = classes dir
  [ -s "$1" ] || return 0
  local aar name dir j pkg
  while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$AARS/$name
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
      fix_res "$dir/res"; touch "$dir/.unpacked"
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' > /dev/null
    done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # an AAR needs an R class if it has resources or symbols in R.txt
    if [ -n "$pkg" ] && { [ -s "$dir/R.txt" ] || [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; }; then add_pkg "$pkg"; fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then RES_ARGS+=(-S "$dir/res"); fi
  done < <(tr ':' '\n' < "$1")
}
process_list "$OUT/aar-list.txt" "$OUT/classes"
if [ "$MODE" != main ]; then echo "android-res: unpacked $(tr ':' '\n' < "$OUT/aar-list.txt" | grep -c .) AARs"; exit 0; fi

IFS=: read -r -a APP_EXTRA_ARR <<< "$APP_EXTRA"
for p in "${APP_EXTRA_ARR[@]:-}"; do [ -n "$p" ] && add_pkg "$p"; done
EXTRA=$(IFS=:; echo "${PKGS[*]}")

# the app's own res/ gets the same rewrites, on a copy
APP_RES=$OUT/android/res-app; rm -rf "$APP_RES"; cp -r "$BASE/src/main/res" "$APP_RES"; fix_res "$APP_RES"
ASSETS=$BASE/src/main/assets; MANIFEST=$BASE/src/main/AndroidManifest.xml
mkdir -p "$ASSETS"
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" -A "$ASSETS" \
  -S "$APP_RES" "${RES_ARGS[@]}" \
  -J "$GEN" --extra-packages "$EXTRA" \
  -F "$ANDROID/resources.ap_" > "$ANDROID/aapt.log" 2>&1 || { cat "$ANDROID/aapt.log" >&2; exit 1; }
grep -v '^$' "$ANDROID/aapt.log" | head -20 || true
# Compile the R classes here, once: ~100 MB of R.java is cheaper for javac alone (~6 s) than as
# sources the app's kotlinc would parse on every build.
find "$GEN" -name R.java > "$ANDROID/r-sources.txt"
"${JAVA_HOME:+$JAVA_HOME/bin/}javac" -nowarn -encoding UTF-8 --release 8 -d "$OUT/classes" @"$ANDROID/r-sources.txt" 2>&1 | grep -v '^warning\|^Note:\|^[0-9]* warning' || true

mkdir -p "$OUT/classes/com/android/tools"
cat > "$OUT/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$ANDROID/resources.ap_
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
PROPS
echo "android-res: $(( ${#RES_ARGS[@]} / 2 )) AAR res dirs, ${#PKGS[@]} extra R packages, R classes compiled from $GEN"
