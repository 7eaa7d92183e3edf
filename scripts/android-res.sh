#!/usr/bin/env bash
# Run by Maven at generate-sources (exec-maven-plugin). Args: app package, extra R packages (colon separated),
# path of the android-all jar.
# 1. copies src/main/java less the files on kept-out.txt into target/built-sources (both compilers read it);
# 2. unzips the AARs that maven-dependency-plugin copied, puts their classes on the class paths;
# 3. patches the AARs' res for aapt 1 and runs aapt: R.java for every package, target/resources.ap_;
# 4. writes Robolectric's test_config.properties.
set -euo pipefail
APP_PKG=$1
EXTRA_PKGS=$2
BASE=$(cd "$(dirname "$0")/.." && pwd)
T=$BASE/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. sources
rm -rf "$T/built-sources"
mkdir -p "$T/built-sources"
grep -vE '^\s*(#|$)' "$BASE/kept-out.txt" | awk -F'\t' '{print $1}' | sed 's|^src/main/java/||' > "$T/kept-out.paths" || true
(cd "$BASE/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$T/all-sources"
sort "$T/kept-out.paths" | comm -23 "$T/all-sources" - > "$T/built.paths"
(cd "$BASE/src/main/java" && tar cf - -T "$T/built.paths") | (cd "$T/built-sources" && tar xf -)

# 2. AARs
mkdir -p "$T/aar" "$T/classes" "$T/test-classes"
stamp=$T/aar/.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$T/aar-files" -newer "$stamp" -name '*.aar' 2>/dev/null | head -1)" ] \
   || [ ! -f "$T/classes/androidx/appcompat/app/AppCompatActivity.class" ]; then
  rm -rf "$T/aar"/*
  for scope in main test; do
    dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
    for aar in "$T/aar-files/$scope"/*.aar; do
      [ -e "$aar" ] || continue
      name=$(basename "$aar" .aar)
      [ $scope = test ] && [ -e "$T/aar-files/main/$name.aar" ] && continue
      d=$T/aar/$scope-$name
      mkdir -p "$d"
      unzip -qo "$aar" -d "$d"
      for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x "META-INF/*" >/dev/null
        # Kotlin finds a library's top-level functions (e.g. rxbinding-kotlin's View.clicks) by its module file
        [ -f "$jar" ] && unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$dest" >/dev/null 2>&1 || true
      done
      if [ -d "$d/res" ]; then
        # aapt 1 does not know <id name=".."/>, nor formats on android: attrs in a styleable
        find "$d/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
          -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr (format="[^"]*" )?name="(android:[^"]+)"( format="[^"]*")?\s*/>#<attr name="\2"/>#g'
      fi
    done
  done
  touch "$stamp"
fi

# 3. aapt
mkdir -p "$T/aapt-ids/res/values" "$T/generated-sources/r"
RES_DIRS=("$BASE/src/main/res")
for d in "$T"/aar/main-*; do [ -d "$d/res" ] && RES_DIRS+=("$d/res"); done
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${RES_DIRS[@]}" 2>/dev/null | sed 's/@+id\///' | sort -u \
    | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > "$T/aapt-ids/res/values/ids.xml"
PKGS=$EXTRA_PKGS
for d in "$T"/aar/main-*; do
  if [ -s "$d/R.txt" ]; then
    p=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS="$PKGS:$p"
  fi
done
S_ARGS=()
for d in "${RES_DIRS[@]}"; do S_ARGS+=(-S "$d"); done
rm -rf "$T/generated-sources/r"/*
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$BASE/src/main/AndroidManifest.xml" "${S_ARGS[@]}" -S "$T/aapt-ids/res" \
  $( [ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets" ) \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$PKGS" \
  -F "$T/resources.ap_" 2> "$T/aapt.log" || { cat "$T/aapt.log" >&2; exit 1; }
grep -vE 'beyond type entryCount|entry count inconsistent|larger than entry count|Package not found for resource' "$T/aapt.log" >&2 || true
# aapt writes megabytes of javadoc into each R.java
find "$T/generated-sources/r" -name R.java -print0 | xargs -0 perl -0pi -e 's#/\*\*.*?\*/##gs'

# 4. Robolectric
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$BASE/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
