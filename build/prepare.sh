#!/usr/bin/env bash
# Prepares the build. Copies src/main/java and src/test/java, less the files named in excluded-sources.txt
# (the one list of files not built yet), to target/src-main and target/src-test, which Maven compiles. Then Android's part, with Debian's aapt:
# unpacks the AARs that Maven copied (one folder each),
# puts their classes on the class path (androidx.test:monitor on the test class path only), rewrites
# the values tag aapt does not know (<id name="x"/>), then makes R for the app and for each library
# package and the resource apk that Robolectric loads.
# Usage: prepare.sh <target dir> <framework-res.apk>
set -euo pipefail
out=$1 framework=$2
for part in main test; do
  rm -rf "$out/src-$part" && mkdir -p "$out/src-$part"
  find src/$part/java -type f 2>/dev/null | sort | comm -23 - <(grep -v '^#' excluded-sources.txt | sort) |
    sed "s#^src/$part/java/##" | tar -cf - -C src/$part/java -T - | tar -xf - -C "$out/src-$part"
done
aars=$out/aar res=() pkgs=()
# classes left from an earlier build would hide a file that is on the list now: start from the libraries' classes alone
rm -rf "$out/classes" "$out/test-classes" && mkdir -p "$out/classes" "$out/test-classes"
for f in "$aars"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
    [ -d "$d/res/values" ] && sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$d"/res/values/*.xml
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$d/unpacked"; done
  fi
  case "$(basename "$d")" in monitor*) dest=$out/test-classes ;; *) dest=$out/classes ;; esac
  [ -d "$d/unpacked" ] && cp -al "$d/unpacked/." "$dest/"
  case "$(basename "$d")" in monitor*) continue ;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
# the app's own modules that import an R of their own package
pkgs+=(com.syvetor.basis com.syvetor.syhsdk com.telmeno.core com.telmeno.core.baiducore com.telmeno.core.contentsdk
  com.telmeno.core.contentsdk.base com.telmeno.core.csjcore com.telmeno.core.sigmobcore)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
