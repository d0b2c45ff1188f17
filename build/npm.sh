#!/usr/bin/env bash
# Unpacks the npm packages the Maven build takes into node_modules/ (npm pack: the package alone,
# without its JavaScript dependencies). react-native carries its Android AAR as a Maven repository
# (node_modules/react-native/android), which pom.xml names.
set -euo pipefail
cd "$(dirname "$0")/.."
for pkg in react-native@0.63.4; do
  dir="node_modules/${pkg%@*}"
  [ -f "$dir/package.json" ] && continue
  mkdir -p "$dir"
  tgz="$(cd "$dir" && npm pack --silent "$pkg")"
  tar xzf "$dir/$tgz" -C "$dir" --strip-components=1
  rm "$dir/$tgz"
done
