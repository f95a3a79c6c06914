#!/usr/bin/env bash
# Android build steps Maven has no plugin for here: unpacks the AARs (classes onto the class path,
# res to aapt), links the resources with Debian's aapt into R classes and the resource package that
# Robolectric loads, and builds the native library stand-in for this machine.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-aar-classes $T/aar-x $T/generated-sources/r $T/native $T/test-classes/com/android/tools

# AARs: classes.jar (and libs/*.jar) into the output folders, res kept for aapt
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar-x/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  case "$name" in androidx.test.*) out=$T/test-aar-classes ;; *) out=$T/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
  # inputs that stop aapt v1
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    if [ "${name#androidx.constraintlayout}" != "$name" ]; then
      python3 - "$dir/res/values/values.xml" <<'PY'
import re, sys
p = sys.argv[1]; s = open(p).read()
def fix(m):
    return re.sub(r'<attr format="[^"]*" (name="android:[^"]*")', r'<attr \1', m.group(0))
open(p, 'w').write(re.sub(r'<declare-styleable.*?</declare-styleable>', fix, s, flags=re.S))
PY
    fi
  fi
  touch "$dir/.done"
done

# Resources: the app's own res first, then every library res folder
S_ARGS=(-S src/main/res)
for dir in $T/aar-x/*/; do
  case "$dir" in *com.android.support*|*androidx.test*) continue ;; esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && S_ARGS+=(-S "$dir/res")
done
PKGS=com.fenriria.app.ad:com.fenriria.app.common:com.fenriria.app.core:com.fenriria.app.resource:com.fenriria.app.http:com.fenriria.kaixin.app.login:com.fenriria.kaixin.app.chat
PKGS=$PKGS:androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.constraintlayout.widget:androidx.coordinatorlayout:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate:androidx.swiperefreshlayout:androidx.transition:androidx.viewpager2:com.airbnb.lottie:com.gyf.immersionbar:com.bumptech.glide:com.google.android.material:com.luck.picture.lib:com.scwang.smart.refresh.layout.kernel
R=$T/generated-sources/r
rm -rf $R && mkdir -p $R/com/zallevio/app
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml "${S_ARGS[@]}" -A src/main/assets \
  -I $FW -J $R -F $T/resources.ap_
# This aapt writes R.java into -J itself and --extra-packages overwrite each other there, so the
# app's R is made once and every other R package subclasses its nested classes: the library
# bytecode and the project code resolve the same fields through them.
sed -E 's/public static final class /public static class /' $R/R.java > $R/com/zallevio/app/R.java && rm $R/R.java
CLASSES=$(grep -oE '^    public static class [a-z]+' $R/com/zallevio/app/R.java | awk '{print $4}')
for p in ${PKGS//:/ }; do
  mkdir -p $R/${p//.//}
  { echo "package $p;"; echo "public final class R {"
    for c in $CLASSES; do echo "    public static final class $c extends com.zallevio.app.R.$c {}"; done
    echo "}"; } > $R/${p//.//}/R.java
done

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zallevio.app
PROPS

# Native stand-in of libapp_security for this machine's architecture
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
if [ -f stubs/native/app_security.c ]; then
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" stubs/native/app_security.c -o $T/native/libapp_security.so
fi
