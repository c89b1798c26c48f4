#!/usr/bin/env bash
# Readies for Maven what it can't do itself: the AARs' classes on the class path, one resource APK
# with R for the app and every library package (aapt), and libndkmain (gcc).
# Arguments: java home, then the base API URL and the API key that libndkmain returns.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-aar-classes $t/generated-sources/r $t/native
res=() pkgs=()
unpack() { # an AAR's classes.jar and libs/*.jar go into the folder $2, without META-INF
  d=$t/aar/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  rm -rf "$2/META-INF"
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  # the androidx res clash with the support library's attrs: their packages get R all the same
  case "$d" in */androidx.*) ;; *) [ -d "$d/res" ] && res+=(-S "$d/res") ;; esac
  return 0
}
for a in $t/aars/*.aar; do unpack "$a" $t/classes; done
for a in $t/test-aars/*.aar; do unpack "$a" $t/test-aar-classes; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" -DBASE_API_URL="\"$2\"" -DAPI_KEY="\"$3\"" \
  -o $t/native/libndkmain.so src/main/cpp/ndkmain.c
