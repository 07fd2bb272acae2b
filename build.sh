#!/usr/bin/env bash
# One command from a clean clone: installs Debian's aapt and framework-res if missing, then runs the
# Maven reactor (android-deps -> android-test-deps -> stubs -> app) up to the given phase (test by default).
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  if [ "$(id -u)" = 0 ]; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
  else
    echo "need: apt-get install aapt android-framework-res" >&2; exit 1
  fi
fi
exec mvn -B "${@:-test}"
