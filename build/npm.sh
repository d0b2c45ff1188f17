#!/usr/bin/env bash
# Unpacks the npm packages the Maven build takes into node_modules/ (npm pack: the package alone,
# without its JavaScript dependencies). react-native carries its Android AAR as a Maven repository
# (node_modules/react-native/android), which pom.xml names. The community packages that
# rn/react/PackageList.java names come as Java source (android/src/main), built with the app by
# build/android.py.
set -euo pipefail
cd "$(dirname "$0")/.."
for pkg in react-native@0.63.4 @react-native-community/masked-view@0.1.11 react-native-safe-area-context@3.4.1 \
    react-native-screens@2.18.1 react-native-reanimated@1.13.4 react-native-gesture-handler@1.10.3 \
    react-native-restart@0.0.27 @react-native-community/netinfo@5.9.10 @react-native-community/async-storage@1.12.1 \
    react-native-svg@12.5.1 react-native-linear-gradient@2.5.6 react-native-material-kit@0.5.1; do
  dir="node_modules/${pkg%@*}"
  [ -f "$dir/package.json" ] && continue
  mkdir -p "$dir"
  tgz="$(cd "$dir" && npm pack --silent "$pkg")"
  tar xzf "$dir/$tgz" -C "$dir" --strip-components=1
  rm "$dir/$tgz"
done
# As React Native apps run jetifier (npx jetify) over node_modules: support-library annotations in
# the community packages' Java sources become AndroidX ones.
grep -rl --include='*.java' --exclude-dir=react-native 'android\.support\.annotation' node_modules \
  | xargs -r sed -i 's/android\.support\.annotation/androidx.annotation/g' || true
