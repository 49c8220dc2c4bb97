#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): unpacks the AARs that dependency:copy-dependencies put in
# target/aars, puts their classes on the class path (target/classes), and compiles the app's resources with
# the libraries' through Debian's aapt into R classes and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/assets

for aar in $T/aars/*/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt 1 reads neither format= on android: attributes inside styleables, <id name=, nor @id/ before its +@id/
      find "$dir/res" -name '*.xml' -path '*values*' -exec perl -0pi -e \
        's/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<id name=/<item type="id" name=/g' {} +
      find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
  fi
  if [ ! -f $T/classes/.aar-$name ]; then
    [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qqo "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; done
    touch $T/classes/.aar-$name
  fi
done

# aapt 1 quietly takes one of two values of the same name: refuse that
dups=$(cat src/main/res/values/*.xml | grep -oE '<(string|color|dimen|integer|bool|style|string-array|array|plurals|declare-styleable) name="[^"]+"' | sort | uniq -d)
if [ -n "$dups" ]; then echo "resources defined twice in src/main/res/values: $dups" >&2; exit 1; fi

# resources: the app's first, then each library's; assets merged into one folder
args=(-S src/main/res)
for dir in $T/aar/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." $T/assets/
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" -A $T/assets \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_
APP=com/normetix/business
sed -i 's/public static final class \([a-z]*\) {/public static class \1 {/' $T/generated-sources/r/$APP/R.java

# each library package (and com.normetix.common) gets a small R whose nested classes extend the app's
libr() { # package, types...
  local pkg=$1; shift
  local out=$T/generated-sources/r/${pkg//.//}/R.java
  [ -f "$out" ] && return 0
  mkdir -p "$(dirname "$out")"
  { echo "package $pkg;"; echo "public final class R {"
    for t in "$@"; do echo "  public static final class $t extends com.normetix.business.R.$t {}"; done
    echo "}"; } > "$out"
}
types() { grep -o 'public static class [a-z]*' $T/generated-sources/r/$APP/R.java | awk '{print $4}'; }
libr com.normetix.common $(types)
for dir in $T/aar/*/; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] || continue
  libr "$pkg" $(awk '{print $2}' "$dir/R.txt" | sort -u)
done
