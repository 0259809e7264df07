#!/usr/bin/env bash
# Android resources and AARs for a Maven build without the Android SDK or Gradle.
# Called by exec-maven-plugin in the generate-sources phase of android/pom.xml.
# Needs: bash, coreutils, sed, find, unzip (or the JDK's jar), aapt (Debian package aapt) and
# framework-res.apk (Debian package android-framework-res).
#
# Input (environment, set by the pom):
#   TARGET        the android module's target/ folder
#   MANIFEST      the app's AndroidManifest.xml (package="..." is the app package)
#   RES, ASSETS   the app's res/ and assets/ folders (assets may be missing)
#   FRAMEWORK_RES framework-res.apk for aapt -I
#   EXTRA_R_PACKAGES  other packages whose R the code names (space-separated); each gets an R
#                 whose classes extend the app's, like an AAR package's
#   $TARGET/aar/main.txt, all.txt: the AAR files, ':'-separated, in Maven's resolution order
#     (maven-dependency-plugin:build-classpath, includeTypes=aar; runtime scope / all scopes)
# Output:
#   $TARGET/classes           classes.jar + libs/*.jar of every runtime-scope AAR, unzipped
#   $TARGET/test-classes      the same for test-only AARs, and
#                             com/android/tools/test_config.properties for Robolectric
#   $TARGET/generated-sources/aapt   R.java of the app package (aapt) and one R.java per AAR
#                             package whose nested classes extend the app's (same ids, tiny)
#   $TARGET/android/resources.ap_    the resource apk (aapt -F), R.txt, merged assets
set -euo pipefail

: "${TARGET:?TARGET not set}" "${MANIFEST:?MANIFEST not set}" "${RES:?RES not set}"
ASSETS=${ASSETS:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
die() { echo "android-res.sh: $*" >&2; exit 1; }
command -v aapt >/dev/null || die "aapt not found: apt-get install -y aapt android-framework-res"
[ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES missing: apt-get install -y android-framework-res"
[ -f "$MANIFEST" ] || die "$MANIFEST missing"
abspath() { echo "$(cd "$(dirname "$1")" && pwd)/$(basename "$1")"; }
MANIFEST=$(abspath "$MANIFEST"); TARGET=$(abspath "$TARGET")
AAR_DIR=$TARGET/aar
EXPLODED=$AAR_DIR/exploded
GEN=$TARGET/generated-sources/aapt
OUT=$TARGET/android
for f in "$AAR_DIR/main.txt" "$AAR_DIR/all.txt"; do
  [ -f "$f" ] || die "$f missing (maven-dependency-plugin build-classpath writes it)"
done

unz() { # unz ZIP DEST
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# package="..." of a manifest (AAR manifests are plain-text XML)
pkg_of() { [ -f "$1" ] || return 0; tr '\n' ' ' < "$1" | grep -o '<manifest[^>]*' | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2; }

read_list() { tr ':' '\n' < "$1" | grep -E '\.aar$' || true; }
mapfile -t MAIN < <(read_list "$AAR_DIR/main.txt")
mapfile -t ALL < <(read_list "$AAR_DIR/all.txt")
TESTONLY=()
for a in "${ALL[@]}"; do
  found=0; for m in "${MAIN[@]}"; do [ "$a" = "$m" ] && found=1 && break; done
  [ $found = 1 ] || TESTONLY+=("$a")
done

# exploded folder name: <last group segment>.<artifactId>-<version>
xname() { local v a g; v=$(dirname "$1"); a=$(dirname "$v"); g=$(dirname "$a"); echo "$(basename "$g").$(basename "$1" .aar)"; }

# AARs are made for aapt2; rewrite the aapt2-only forms in their resources for aapt v1:
#  <id name="x"/>                          -> <item type="id" name="x"/>
#  <attr format=".." name="android:foo"/>  -> <attr name="android:foo"/>   (v1: "already defined")
#  ="@id/x" outside values/                -> ="@+id/x"   (v1 allows no forward references)
aapt1_fixups() {
  local f
  [ -d "$1/res" ] || return 0
  find "$1/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
  find "$1/res" -path '*/values*' -name '*.xml' -print0 | while IFS= read -r -d '' f; do
    sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      "$f"
  done
}

explode() { # explode AAR -> prints its exploded folder
  local d; d="$EXPLODED/$(xname "$1")"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; unz "$1" "$d"; aapt1_fixups "$d"; touch "$d/.done"
  fi
  echo "$d"
}

copy_classes() { # copy_classes DEST aar...   (skipped when the same list was copied before)
  local dest=$1; shift
  local stamp="$dest/.aar-classes.stamp" want d j
  want=$(printf '%s\n' "$@" | md5sum | cut -d' ' -f1)
  if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$want" ]; then return 0; fi
  mkdir -p "$dest"
  for aar in "$@"; do
    d=$(explode "$aar")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unz "$j" "$dest"; fi
    done
  done
  rm -f "$dest"/META-INF/MANIFEST.MF "$dest"/META-INF/*.SF "$dest"/META-INF/*.RSA "$dest"/META-INF/*.DSA
  echo "$want" > "$stamp"
}

if [ ${#MAIN[@]} -gt 0 ]; then copy_classes "$TARGET/classes" "${MAIN[@]}"; fi
if [ ${#TESTONLY[@]} -gt 0 ]; then copy_classes "$TARGET/test-classes" "${TESTONLY[@]}"; fi

# ---- resources: app res first (first -S wins on a clash), then the AARs in Maven's order ----
APP_PKG=$(pkg_of "$MANIFEST"); [ -n "$APP_PKG" ] || die "no package=\"...\" in $MANIFEST"
S_ARGS=(-S "$RES")
PKGS=()
rm -rf "$OUT/assets"; mkdir -p "$OUT/assets"
for aar in "${MAIN[@]}"; do
  d=$(explode "$aar")
  p=$(pkg_of "$d/AndroidManifest.xml")
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [[ " ${PKGS[*]-} " != *" $p "* ]]; then PKGS+=("$p"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$OUT/assets/"; fi
done
if [ -n "$ASSETS" ] && [ -d "$ASSETS" ]; then cp -r "$ASSETS/." "$OUT/assets/"; fi   # app assets win

for p in ${EXTRA_R_PACKAGES:-}; do
  if [[ " ${PKGS[*]-} " != *" $p "* ]]; then PKGS+=("$p"); fi
done

# R.java goes to $NEW first; only changed files are copied to $GEN at the end, so that javac's
# stale-source check skips the R classes when no resource changed
NEW=$TARGET/aapt-new
rm -rf "$NEW"; mkdir -p "$NEW" "$OUT"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${S_ARGS[@]}" -A "$OUT/assets" \
  -I "$FRAMEWORK_RES" \
  -J "$NEW" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

# ---- R classes for the AAR packages ----
# aapt --extra-packages would copy the whole app R (thousands of ids) once per AAR package
# (~100 MB of Java for 40 AARs). Instead the app R's nested classes are made non-final and each
# library R.<type> extends them: the JVM finds an inherited static field through the subclass, so
# AAR bytecode reading androidx.appcompat.R$attr.actionBarSize gets the app's id.
APP_R="$NEW/${APP_PKG//.//}/R.java"
[ -f "$APP_R" ] || die "aapt wrote no $APP_R"
sed -i -E 's/^(    public static) final (class [A-Za-z_]+ \{)/\1 \2/' "$APP_R"
mapfile -t TYPES < <(grep -oE '^    public static class [A-Za-z_]+ \{' "$APP_R" | awk '{print $4}')
for p in "${PKGS[@]}"; do
  f="$NEW/${p//.//}/R.java"; mkdir -p "$(dirname "$f")"
  {
    echo "/* Generated by build/android-res.sh: the ids are those of $APP_PKG.R. */"
    echo "package $p;"
    echo "public final class R {"
    echo "    private R() {}"
    for t in "${TYPES[@]}"; do echo "    public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"
  } > "$f"
done

mkdir -p "$GEN"
(cd "$NEW" && find . -name '*.java') | while IFS= read -r f; do
  if ! cmp -s "$NEW/$f" "$GEN/$f"; then mkdir -p "$(dirname "$GEN/$f")"; cp "$NEW/$f" "$GEN/$f"; fi
done
(cd "$GEN" && find . -name '*.java') | while IFS= read -r f; do [ -f "$NEW/$f" ] || rm -f "$GEN/$f"; done
rm -rf "$NEW"

# ---- Robolectric: build-system config, binary resources mode ----
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-res.sh: ${#MAIN[@]} AARs (+${#TESTONLY[@]} test-only), app package $APP_PKG + ${#PKGS[@]} AAR R packages -> $OUT/resources.ap_"
