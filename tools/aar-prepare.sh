#!/usr/bin/env bash
# Android library (AAR) support for a plain-Maven build. Run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin:build-classpath wrote target/aar-main.txt
# (compile-scope AARs) and target/aar-test.txt (all AARs, test scope included).
#
#  1. unpacks classes.jar (+ libs/*.jar) of each compile-scope AAR into target/android/classes
#     and of each test-only AAR (androidx.test:monitor, ...) into target/android/test-classes;
#  2. copies each AAR's res/ and rewrites the aapt2-only constructs Debian's aapt (v10) rejects;
#  3. links app + library resources with aapt against the API-29 framework-res.apk plus a tiny
#     "android" package holding the newer framework attrs AARs reference (android:lStar)
#     -> target/resources.ap_ and the app's R.java;
#  4. compiles the app's R plus, per library package, an R whose nested classes extend the
#     app's (AAR bytecode reads R fields with getstatic, which resolves through superclasses);
#  5. on every build: resets target/classes and target/test-classes to those prepared class
#     sets (stale project classes in target/classes would be seen by kapt; Hilt then takes its
#     own root as already processed and silently skips DaggerApp_HiltComponents_SingletonC),
#     and writes com/android/tools/test_config.properties for Robolectric.
# Steps 1-4 are skipped while their inputs are unchanged.
# Usage: aar-prepare.sh <project basedir> <build directory>
set -euo pipefail

BASE=$(cd "$1" && pwd)
mkdir -p "$2"
T=$(cd "$2" && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
W=$T/android
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
APK=$T/resources.ap_
STAMP=$W/.done
MAX_API=29   # newest API level Debian's framework-res.apk knows
CLASSES_ONLY="ucrop-"   # AARs whose resources are not linked (they need the old support library)
# framework attrs newer than API 29 referenced by library resources, name:public id
# (public ids never change; these are from android.R$attr in android-all 15)
EXT_ATTRS="lStar:0x01010647"

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

inputs=("$T/aar-main.txt" "$T/aar-test.txt" "$MANIFEST" "$APP_RES" "${BASH_SOURCE[0]}")
[ -d "$APP_ASSETS" ] && inputs+=("$APP_ASSETS")
if [ ! -f "$STAMP" ] || [ -n "$(find "${inputs[@]}" -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  rm -rf "$W"
  mkdir -p "$W/aar" "$W/gen" "$W/assets" "$W/classes" "$W/test-classes"

  main_aars=$(tr ':' '\n' < "$T/aar-main.txt" | sed '/^$/d')
  test_aars=$(tr ':' '\n' < "$T/aar-test.txt" | sed '/^$/d')

  unpack_classes() { # aar destination
    local tmp
    tmp=$(mktemp -d "$W/tmp.XXXX")
    unzip -qq -o "$1" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
    for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qq -o "$j" -d "$2"; fi
    done
    rm -rf "$tmp"
  }

  # ---- 1+2 ------------------------------------------------------------------------------
  res_args=()
  pkgs=()
  for aar in $main_aars; do   # dependency order: dependents before their dependencies
    case $(basename "$aar") in "$CLASSES_ONLY"*) unpack_classes "$aar" "$W/classes"; continue ;; esac
    d=$W/aar/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -qq -o "$aar" 'AndroidManifest.xml' 'res/*' 'assets/*' -d "$d" 2>/dev/null || true
    unpack_classes "$aar" "$W/classes"
    if [ -d "$d/assets" ]; then cp -R "$d/assets/." "$W/assets/"; fi
    if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
      # configurations for API levels newer than framework-res (values-v31, color-v31, ...)
      # reference framework resources aapt cannot resolve: leave them out
      for q in "$d"/res/*-v[0-9]*; do
        [ -d "$q" ] || continue
        v=${q##*-v}
        if [[ $v =~ ^[0-9]+$ ]] && [ "$v" -gt "$MAX_API" ]; then rm -rf "$q"; fi
      done
      res_args+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
  for aar in $test_aars; do
    case $'\n'"$main_aars"$'\n' in *$'\n'"$aar"$'\n'*) continue ;; esac
    unpack_classes "$aar" "$W/test-classes"
  done

  # aapt2-only syntax -> aapt1 syntax in library resources:
  #   <id name="x"/>                       -> <item type="id" name="x"/>
  #   <attr format="f" name="android:x"/>  -> <attr name="android:x"/>  (android attrs can't be redefined)
  #   <dimen name="x">30%</dimen>          -> <item name="x" type="dimen">30%</item>
  #   <macro name="m">v</macro>, @macro/m  -> v inlined where used, macro dropped
  #   "@id/x" in layouts                   -> "@+id/x"  (aapt1 rejects forward references)
  if [ ${#res_args[@]} -gt 0 ]; then
    macros=$W/macros.tsv
    find "$W/aar" -path '*/res/values*' -name '*.xml' -print0 |
      xargs -0 -r perl -ne 'print "$1\t$2\n" while m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}g' > "$macros"
    MACROS=$macros find "$W/aar" -path '*/res/*' -name '*.xml' -print0 | MACROS=$macros xargs -0 -r perl -pi -e '
      BEGIN { open my $m, "<", $ENV{MACROS} or die; while (<$m>) { chomp; my ($k, $v) = split /\t/, $_, 2; $M{$k} = $v } }
      s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
      s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
      s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
      s{<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen">$2</item>}g;
      s{^\s*<macro\s+name="[^"]+"\s*>.*?</macro>\s*\n?}{}g;
      for my $i (1..5) { s{\@macro/([A-Za-z0-9_.]+)}{exists $M{$1} ? $M{$1} : "\@macro/$1"}ge }'
    find "$W/aar" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
  fi

  # ---- 3 ----------------------------------------------------------------------------------
  ext=$W/android-ext
  mkdir -p "$ext/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$ext/AndroidManifest.xml"
  {
    echo '<resources>'
    for a in $EXT_ATTRS; do
      echo "  <attr name=\"${a%%:*}\"/>"
      echo "  <public type=\"attr\" name=\"${a%%:*}\" id=\"${a##*:}\"/>"
    done
    echo '</resources>'
  } > "$ext/res/values/attrs.xml"
  aapt package -f -x -M "$ext/AndroidManifest.xml" -S "$ext/res" -F "$ext/android-ext.apk"

  if [ -d "$APP_ASSETS" ]; then cp -R "$APP_ASSETS/." "$W/assets/"; fi
  asset_args=()
  if [ -n "$(ls -A "$W/assets")" ]; then asset_args=(-A "$W/assets"); fi
  # with several -S the first one wins: app, then libraries (dependents first)
  aapt package -f -m --auto-add-overlay --no-crunch \
      -M "$MANIFEST" -S "$APP_RES" "${res_args[@]}" "${asset_args[@]}" \
      -I "$FW" -I "$ext/android-ext.apk" \
      -J "$W/gen" -F "$APK" 2> "$W/aapt.log" || { grep -v '^ResourceType W' "$W/aapt.log" >&2; exit 1; }
  grep -v -e '^ResourceType W' -e '^[[:space:]]*$' "$W/aapt.log" >&2 || true

  # ---- 4 ----------------------------------------------------------------------------------
  APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
  APP_R=$W/gen/${APP_PKG//.//}/R.java
  perl -pi -e 's/public static final class (\w+) \{/public static class $1 {/' "$APP_R"
  types=$(sed -n 's/^    public static class \([A-Za-z_]*\) {.*/\1/p' "$APP_R")
  for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
    [ "$p" = "$APP_PKG" ] && continue
    mkdir -p "$W/gen/${p//.//}"
    {
      echo "package $p;"
      echo "public final class R {"
      for t in $types; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done
      echo "}"
    } > "$W/gen/${p//.//}/R.java"
  done
  JAVAC=javac
  if [ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/javac" ]; then JAVAC=$JAVA_HOME/bin/javac; fi
  find "$W/gen" -name R.java > "$W/r-sources.txt"
  "$JAVAC" -nowarn -encoding UTF-8 -g:none -proc:none -d "$W/classes" @"$W/r-sources.txt"
  touch "$STAMP"
fi

# ---- 5 (every build) -------------------------------------------------------------------------
rm -rf "$T/classes" "$T/test-classes"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"
cp -R "$W/classes/." "$T/classes/"
cp -R "$W/test-classes/." "$T/test-classes/"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_assets=$W/assets
android_resource_apk=$APK
EOF
